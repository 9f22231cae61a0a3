/*
 * Registers a BmiFragment injector with Dagger's Android injection. The Binds method puts the
 * subcomponent factory into the multibound map under BmiFragment.class. The subcomponent lists no
 * modules of its own, so it injects only with bindings inherited from its parent.
 */
package org.welvoria.school.v2.di.builder;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import org.welvoria.school.v2.ui.bmi.BmiFragment;

@dagger.Module(
  subcomponents = FragmentBuilder_ContributeBmiFragment.BmiFragmentSubcomponent.class
)
public abstract class FragmentBuilder_ContributeBmiFragment {
  private FragmentBuilder_ContributeBmiFragment() {}

  @Binds
  @IntoMap
  @ClassKey(BmiFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BmiFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface BmiFragmentSubcomponent extends AndroidInjector<BmiFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BmiFragment> {}
  }
}
