/*
 * Registers the injector for MainActivity in Dagger's class-keyed map of AndroidInjector
 * factories. The Binds method maps MainActivity.class to the subcomponent's factory. Each
 * subcomponent that factory creates includes FragmentBuilder, so that module's bindings are
 * available while the activity is injected.
 */
package org.welvoria.school.v2.di.builder;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import org.welvoria.school.mvvm.ui.activity.main.MainActivity;

@dagger.Module(
  subcomponents = ActivityBuilder_ContributeMainActivity.MainActivitySubcomponent.class
)
public abstract class ActivityBuilder_ContributeMainActivity {
  private ActivityBuilder_ContributeMainActivity() {}

  @Binds
  @IntoMap
  @ClassKey(MainActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MainActivitySubcomponent.Factory builder);

  @Subcomponent(
    modules = {
      FragmentBuilder.class,
    }
  )
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MainActivity> {}
  }
}
