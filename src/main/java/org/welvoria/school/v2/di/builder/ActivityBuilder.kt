/*
 * Gives MainActivity a Dagger subcomponent whose modules include FragmentBuilder, so the fragments
 * inside it can be injected.
 */
package org.welvoria.school.v2.di.builder

import dagger.Module
import dagger.android.ContributesAndroidInjector
import org.welvoria.school.mvvm.ui.activity.main.MainActivity

@Module
abstract class ActivityBuilder {

    @ContributesAndroidInjector(modules = [FragmentBuilder::class])
    abstract fun contributeMainActivity(): MainActivity
}
