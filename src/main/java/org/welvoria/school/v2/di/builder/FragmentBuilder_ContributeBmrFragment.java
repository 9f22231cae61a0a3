/*
 * Registers a BmrFragment injector with Dagger's Android injection. The Binds method puts the
 * subcomponent factory into the multibound map under BmrFragment.class. The subcomponent lists no
 * modules of its own, so it injects only with bindings inherited from its parent.
 */
package org.welvoria.school.v2.di.builder;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import org.welvoria.school.v2.ui.bmr.BmrFragment;

@dagger.Module(
  subcomponents = FragmentBuilder_ContributeBmrFragment.BmrFragmentSubcomponent.class
)
public abstract class FragmentBuilder_ContributeBmrFragment {
  private FragmentBuilder_ContributeBmrFragment() {}

  @Binds
  @IntoMap
  @ClassKey(BmrFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BmrFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface BmrFragmentSubcomponent extends AndroidInjector<BmrFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BmrFragment> {}
  }
}
