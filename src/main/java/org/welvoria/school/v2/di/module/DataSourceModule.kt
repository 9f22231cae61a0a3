/*
 * Binds FeedbackDataSource for injection; it is unscoped, so each request builds a new source from
 * the injected context and ApiService.
 */
package org.welvoria.school.v2.di.module

import android.content.Context
import dagger.Module
import dagger.Provides
import org.welvoria.school.v2.data.remote.ApiService
import org.welvoria.school.v2.data.remote.source.FeedbackDataSource

@Module
class DataSourceModule {

    @Provides
    fun provideFeedbackDataSource(context: Context, service: ApiService): FeedbackDataSource =
        FeedbackDataSource(context, service)
}
