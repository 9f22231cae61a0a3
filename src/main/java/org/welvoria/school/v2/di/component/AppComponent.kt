/*
 * The root Singleton graph, built from the listed modules. Its builder needs the Application, and
 * inject then fills MApp.
 */
package org.welvoria.school.v2.di.component

import android.app.Application
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import javax.inject.Singleton
import org.welvoria.school.controller.MApp
import org.welvoria.school.v2.di.builder.ActivityBuilder
import org.welvoria.school.v2.di.module.AppModule
import org.welvoria.school.v2.di.module.CoreDataModule
import org.welvoria.school.v2.di.module.DataSourceModule
import org.welvoria.school.v2.di.module.ViewModelModule

@Singleton
@Component(
    modules = [AndroidInjectionModule::class, AppModule::class, CoreDataModule::class,
        DataSourceModule::class, ViewModelModule::class, ActivityBuilder::class]
)
interface AppComponent {

    @Component.Builder
    interface Builder {
        /**
         * The Application bound here is what AppModule uses for the Context, the database and the
         * other objects it provides.
         */
        @BindsInstance
        fun application(application: Application): Builder

        fun build(): AppComponent
    }

    /**
     * Only MApp's members are filled here; other classes get theirs through AndroidInjector.
     */
    fun inject(app: MApp)
}
