/*
 * Registers a FeedbackFragment injector with Dagger's Android injection. The Binds method files
 * the subcomponent factory in the multibound map under FeedbackFragment.class. The subcomponent
 * declares no modules, so every dependency it injects must come from the enclosing activity or
 * application graph.
 */
package org.welvoria.school.v2.di.builder;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import org.welvoria.school.v2.ui.feedback.FeedbackFragment;

@dagger.Module(
  subcomponents = FragmentBuilder_ContributeFeedbackFragment.FeedbackFragmentSubcomponent.class
)
public abstract class FragmentBuilder_ContributeFeedbackFragment {
  private FragmentBuilder_ContributeFeedbackFragment() {}

  @Binds
  @IntoMap
  @ClassKey(FeedbackFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FeedbackFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface FeedbackFragmentSubcomponent extends AndroidInjector<FeedbackFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FeedbackFragment> {}
  }
}
