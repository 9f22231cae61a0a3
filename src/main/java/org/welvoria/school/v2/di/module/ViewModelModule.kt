/*
 * Registers each screen's view model in a map keyed by its class, and ViewModelFactory looks
 * models up in that map. @Binds only maps the concrete type to ViewModel, so each model class
 * needs an injectable constructor for its entry to resolve.
 */
package org.welvoria.school.v2.di.module

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import org.welvoria.school.v2.di.ViewModelKey
import org.welvoria.school.v2.ui.base.ViewModelFactory
import org.welvoria.school.v2.ui.bmi.BmiViewModel
import org.welvoria.school.v2.ui.bmr.BmrViewModel
import org.welvoria.school.v2.ui.feedback.FeedbackViewModel

@Module
abstract class ViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(FeedbackViewModel::class)
    abstract fun bindFeedbackViewModel(viewModel: FeedbackViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(BmiViewModel::class)
    abstract fun bindBmiViewModel(viewModel: BmiViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(BmrViewModel::class)
    abstract fun bindBmrViewModel(viewModel: BmrViewModel): ViewModel

    /**
     * Any request for ViewModelProvider.Factory receives the singleton ViewModelFactory.
     */
    @Binds
    abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory
}
