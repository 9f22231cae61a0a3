/*
 * Assembles the application's dependency graph and injects the application object, MainActivity
 * and three fragments. The Builder takes an Application, creates fresh module instances and hands
 * them to the constructor, whose initialize wires the providers in dependency order. Injecting
 * MApp gives it a dispatching injector that knows only MainActivity. MainActivity's subcomponent
 * then gives the activity an injector that also covers the feedback, BMI and BMR fragments. Each
 * fragment receives one shared ViewModelFactory, which builds view models from a class-keyed map
 * of providers; the feedback view model reaches the network service through a cached data source
 * and repository.
 */
package org.welvoria.school.v2.di.component;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.welvoria.school.controller.MApp;
import org.welvoria.school.controller.MApp_MembersInjector;
import org.welvoria.school.mvvm.ui.activity.main.MainActivity;
import org.welvoria.school.mvvm.ui.activity.main.MainActivity_MembersInjector;
import org.welvoria.school.v2.data.remote.ApiService;
import org.welvoria.school.v2.data.remote.source.FeedbackDataSource;
import org.welvoria.school.v2.data.repository.FeedbackRepository;
import org.welvoria.school.v2.data.repository.FeedbackRepository_Factory;
import org.welvoria.school.v2.di.builder.ActivityBuilder_ContributeMainActivity;
import org.welvoria.school.v2.di.builder.FragmentBuilder_ContributeBmiFragment;
import org.welvoria.school.v2.di.builder.FragmentBuilder_ContributeBmrFragment;
import org.welvoria.school.v2.di.builder.FragmentBuilder_ContributeFeedbackFragment;
import org.welvoria.school.v2.di.module.AppModule;
import org.welvoria.school.v2.di.module.AppModule_ProvideApiServiceFactory;
import org.welvoria.school.v2.di.module.AppModule_ProvideContextFactory;
import org.welvoria.school.v2.di.module.CoreDataModule;
import org.welvoria.school.v2.di.module.CoreDataModule_ProvideGsonConverterFactoryFactory;
import org.welvoria.school.v2.di.module.CoreDataModule_ProvideGsonFactory;
import org.welvoria.school.v2.di.module.CoreDataModule_ProvidePrivateOkHttpClientFactory;
import org.welvoria.school.v2.di.module.DataSourceModule;
import org.welvoria.school.v2.di.module.DataSourceModule_ProvideFeedbackDataSourceFactory;
import org.welvoria.school.v2.ui.base.ViewModelFactory;
import org.welvoria.school.v2.ui.base.ViewModelFactory_Factory;
import org.welvoria.school.v2.ui.bmi.BmiFragment;
import org.welvoria.school.v2.ui.bmi.BmiFragment_MembersInjector;
import org.welvoria.school.v2.ui.bmi.BmiViewModel;
import org.welvoria.school.v2.ui.bmi.BmiViewModel_Factory;
import org.welvoria.school.v2.ui.bmr.BmrFragment;
import org.welvoria.school.v2.ui.bmr.BmrFragment_MembersInjector;
import org.welvoria.school.v2.ui.bmr.BmrViewModel;
import org.welvoria.school.v2.ui.bmr.BmrViewModel_Factory;
import org.welvoria.school.v2.ui.feedback.FeedbackFragment;
import org.welvoria.school.v2.ui.feedback.FeedbackFragment_MembersInjector;
import org.welvoria.school.v2.ui.feedback.FeedbackViewModel;
import org.welvoria.school.v2.ui.feedback.FeedbackViewModel_Factory;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one provider per binding; scoped ones are wrapped so the first built instance is reused.
 * Every field is assigned once, in initialize, before any inject method can read it.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Wraps the Application passed to the builder; it feeds the Context binding below.
   */
  private Provider<Application> applicationProvider;

  private Provider<GsonConverterFactory> provideGsonConverterFactoryProvider;

  private Provider<OkHttpClient> providePrivateOkHttpClientProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<ApiService> provideApiServiceProvider;

  private Provider<Context> provideContextProvider;

  private Provider<FeedbackDataSource> provideFeedbackDataSourceProvider;

  private Provider<FeedbackRepository> feedbackRepositoryProvider;

  private Provider<FeedbackViewModel> feedbackViewModelProvider;

  /**
   * Maps each ViewModel class to the provider that builds it; initialize fills it with three
   * entries, and the ViewModelFactory reads it.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Not scoped: each get returns a new factory object, which in turn creates a new MainActivity
   * subcomponent for each activity injected.
   */
  private Provider<ActivityBuilder_ContributeMainActivity.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

  /**
   * Private, so graphs can only be made through the Builder, which guarantees a non-null
   * Application.
   */
  private DaggerAppComponent(AppModule appModuleParam, CoreDataModule coreDataModuleParam,
      DataSourceModule dataSourceModuleParam, Application applicationParam) {
    initialize(appModuleParam, coreDataModuleParam, dataSourceModuleParam, applicationParam);

  }

  /**
   * Entry point: callers call application(...) and then build(); build throws if the application
   * was never set.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * The root injector map has only MainActivity, so the injector given to MApp can inject that
   * activity and nothing else; fragments are served from the activity's own map. The raw Provider
   * cast lets the narrowly typed field fit the map's value type.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider);
  }

  /**
   * Builds a new DispatchingAndroidInjector on each call, backed by the class-keyed map and an
   * empty string-keyed map, so lookups go by class only.
   */
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
  }

  /**
   * Order matters here: each provider field must be assigned before it is passed to a later
   * factory. Those factories keep the value they receive, so a line moved below its user would
   * leave the dependent factory holding null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final CoreDataModule coreDataModuleParam,
      final DataSourceModule dataSourceModuleParam, final Application applicationParam) {
    this.mainActivitySubcomponentFactoryProvider = new Provider<ActivityBuilder_ContributeMainActivity.MainActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilder_ContributeMainActivity.MainActivitySubcomponent.Factory get() {
        return new MainActivitySubcomponentFactory();
      }
    };
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // Gson is created first, inside the argument list, and stored in its field; the converter
    // factory is then built on top of it. Both are DoubleCheck-wrapped, so one instance of each is
    // created under a lock and shared.
    this.provideGsonConverterFactoryProvider = DoubleCheck.provider(CoreDataModule_ProvideGsonConverterFactoryFactory.create(coreDataModuleParam, provideGsonProvider = DoubleCheck.provider(CoreDataModule_ProvideGsonFactory.create(coreDataModuleParam))));
    // SingleCheck caches the first client but takes no lock, unlike DoubleCheck, so concurrent
    // first calls could each build a client before one is kept.
    this.providePrivateOkHttpClientProvider = SingleCheck.provider(CoreDataModule_ProvidePrivateOkHttpClientFactory.create(coreDataModuleParam));
    // Depends on the client and converter providers from the two lines above; the resulting
    // service is cached and shared by every consumer.
    this.provideApiServiceProvider = DoubleCheck.provider(AppModule_ProvideApiServiceFactory.create(appModuleParam, providePrivateOkHttpClientProvider, provideGsonConverterFactoryProvider));
    // Context is derived from the Application passed to the builder and cached after the first
    // call.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam, applicationProvider));
    // Uses the Context and ApiService providers set just above; SingleCheck keeps one data source
    // after the first get.
    this.provideFeedbackDataSourceProvider = SingleCheck.provider(DataSourceModule_ProvideFeedbackDataSourceFactory.create(dataSourceModuleParam, provideContextProvider, provideApiServiceProvider));
    // Also cached, so every feedback view model gets the same repository and, through it, the same
    // data source.
    this.feedbackRepositoryProvider = SingleCheck.provider(FeedbackRepository_Factory.create(provideFeedbackDataSourceProvider));
    // Left unscoped: every get builds a new FeedbackViewModel around the shared repository.
    this.feedbackViewModelProvider = FeedbackViewModel_Factory.create(feedbackRepositoryProvider);
    // Three entries. The BMI and BMR view model factories take no dependencies, while the feedback
    // one needs the repository chain above; builder(3) sizes the map for these three puts.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(3).put(FeedbackViewModel.class, (Provider) feedbackViewModelProvider).put(BmiViewModel.class, (Provider) BmiViewModel_Factory.create()).put(BmrViewModel.class, (Provider) BmrViewModel_Factory.create()).build();
    // One ViewModelFactory for the whole graph, built on the first get and reused by all three
    // fragments.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  @Override
  public void inject(MApp app) {
    injectMApp(app);
  }

  private MApp injectMApp(MApp instance) {
    MApp_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  /**
   * Rejects a null activity with a NullPointerException, then creates one new subcomponent per
   * call.
   */
  private final class MainActivitySubcomponentFactory implements ActivityBuilder_ContributeMainActivity.MainActivitySubcomponent.Factory {
    @Override
    public ActivityBuilder_ContributeMainActivity.MainActivitySubcomponent create(MainActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new MainActivitySubcomponentImpl(arg0);
    }
  }

  /**
   * Per-activity graph. As an inner class it reads the root's viewModelFactoryProvider, so its
   * fragments share the application-wide ViewModelFactory.
   */
  private final class MainActivitySubcomponentImpl implements ActivityBuilder_ContributeMainActivity.MainActivitySubcomponent {
    private Provider<FragmentBuilder_ContributeFeedbackFragment.FeedbackFragmentSubcomponent.Factory> feedbackFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuilder_ContributeBmiFragment.BmiFragmentSubcomponent.Factory> bmiFragmentSubcomponentFactoryProvider;

    private Provider<FragmentBuilder_ContributeBmrFragment.BmrFragmentSubcomponent.Factory> bmrFragmentSubcomponentFactoryProvider;

    private MainActivitySubcomponentImpl(MainActivity arg0Param) {
      initialize(arg0Param);

    }

    /**
     * Four entries: MainActivity, which reuses the root provider, plus the three fragments, so the
     * activity's injector can serve its fragments. A fragment class not listed here finds no
     * factory through this injector.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider, FeedbackFragment.class, (Provider) feedbackFragmentSubcomponentFactoryProvider, BmiFragment.class, (Provider) bmiFragmentSubcomponentFactoryProvider, BmrFragment.class, (Provider) bmrFragmentSubcomponentFactoryProvider);
    }

    /**
     * Called once per activity injection, so each activity gets its own dispatching injector over
     * the four-entry map.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Each provider below returns a new factory object on every get, so nothing is cached between
     * fragment injections.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final MainActivity arg0Param) {
      this.feedbackFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilder_ContributeFeedbackFragment.FeedbackFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuilder_ContributeFeedbackFragment.FeedbackFragmentSubcomponent.Factory get() {
          return new FeedbackFragmentSubcomponentFactory();
        }
      };
      this.bmiFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilder_ContributeBmiFragment.BmiFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuilder_ContributeBmiFragment.BmiFragmentSubcomponent.Factory get() {
          return new BmiFragmentSubcomponentFactory();
        }
      };
      this.bmrFragmentSubcomponentFactoryProvider = new Provider<FragmentBuilder_ContributeBmrFragment.BmrFragmentSubcomponent.Factory>() {
        @Override
        public FragmentBuilder_ContributeBmrFragment.BmrFragmentSubcomponent.Factory get() {
          return new BmrFragmentSubcomponentFactory();
        }
      };
    }

    @Override
    public void inject(MainActivity arg0) {
      injectMainActivity(arg0);
    }

    /**
     * Sets the activity's dispatching injector, built over the four-entry map above.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      return instance;
    }

    /**
     * Checks that the fragment is non-null, then builds a subcomponent for it; the BMI and BMR
     * factories below follow the same pattern.
     */
    private final class FeedbackFragmentSubcomponentFactory implements FragmentBuilder_ContributeFeedbackFragment.FeedbackFragmentSubcomponent.Factory {
      @Override
      public FragmentBuilder_ContributeFeedbackFragment.FeedbackFragmentSubcomponent create(FeedbackFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new FeedbackFragmentSubcomponentImpl(arg0);
      }
    }

    /**
     * Holds no fields: injection takes everything from the enclosing root graph.
     */
    private final class FeedbackFragmentSubcomponentImpl implements FragmentBuilder_ContributeFeedbackFragment.FeedbackFragmentSubcomponent {
      private FeedbackFragmentSubcomponentImpl(FeedbackFragment arg0Param) {

      }

      @Override
      public void inject(FeedbackFragment arg0) {
        injectFeedbackFragment(arg0);
      }

      /**
       * viewModelFactoryProvider.get() returns the same cached factory on every call, so all
       * fragments share one ViewModelFactory.
       */
      private FeedbackFragment injectFeedbackFragment(FeedbackFragment instance) {
        FeedbackFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class BmiFragmentSubcomponentFactory implements FragmentBuilder_ContributeBmiFragment.BmiFragmentSubcomponent.Factory {
      @Override
      public FragmentBuilder_ContributeBmiFragment.BmiFragmentSubcomponent create(BmiFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new BmiFragmentSubcomponentImpl(arg0);
      }
    }

    private final class BmiFragmentSubcomponentImpl implements FragmentBuilder_ContributeBmiFragment.BmiFragmentSubcomponent {
      private BmiFragmentSubcomponentImpl(BmiFragment arg0Param) {

      }

      @Override
      public void inject(BmiFragment arg0) {
        injectBmiFragment(arg0);
      }

      private BmiFragment injectBmiFragment(BmiFragment instance) {
        // Same shared ViewModelFactory as the feedback fragment; BmiViewModel is built by a
        // factory that takes no dependencies from this graph.
        BmiFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class BmrFragmentSubcomponentFactory implements FragmentBuilder_ContributeBmrFragment.BmrFragmentSubcomponent.Factory {
      @Override
      public FragmentBuilder_ContributeBmrFragment.BmrFragmentSubcomponent create(BmrFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new BmrFragmentSubcomponentImpl(arg0);
      }
    }

    private final class BmrFragmentSubcomponentImpl implements FragmentBuilder_ContributeBmrFragment.BmrFragmentSubcomponent {
      private BmrFragmentSubcomponentImpl(BmrFragment arg0Param) {

      }

      @Override
      public void inject(BmrFragment arg0) {
        injectBmrFragment(arg0);
      }

      private BmrFragment injectBmrFragment(BmrFragment instance) {
        // Same shared factory; BMR view models come from the no-argument factory registered in the
        // map.
        BmrFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  /**
   * Collects the one required input, the Application; the modules have no-argument constructors
   * and are created in build rather than passed in.
   */
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      // Null is rejected at once, so a missing application is reported at the call that supplied
      // it.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException if application(...) was never called.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Every build creates new module instances and a new graph, so calling build twice yields
      // two independent sets of cached instances.
      return new DaggerAppComponent(new AppModule(), new CoreDataModule(), new DataSourceModule(), application);
    }
  }
}
