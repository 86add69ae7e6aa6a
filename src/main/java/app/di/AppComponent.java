/*
 * Wires the app's object graph so that most bindings are built lazily and then shared. The builder
 * requires an AppModule, and the constructor hands it to initialize, which chains the providers so
 * each binding receives the providers of its inputs. The public methods then either return a
 * cached value or copy providers and values into fragments and view models. Most bindings come
 * from ServiceProvider, SwitchingProvider, RepositoryProvider and InteractorProvider, each told by
 * a trailing id which binding to build. Because most providers are memoized, two callers asking
 * for the same type, such as PurchaseRepository, get the same object.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.auth.FirebaseAuth;
import com.revenuecat.purchases.Purchases;

import app.data.loader.DataLoader;
import app.data.loader.PurchaseRepository;
import app.data.loader.SubscriptionService;

import ru.calmedor.valtalia.android.data.local.AppDatabase;
import ru.calmedor.valtalia.android.ui.doc_viewer.DocViewerFragment;
import ru.calmedor.valtalia.android.ui.forgot_password.ForgotPasswordFragment;
import ru.calmedor.valtalia.android.ui.main_menu.MainMenuFragment;
import ru.calmedor.valtalia.android.ui.sign_in.SignInFragment;
import ru.calmedor.valtalia.android.ui.sign_up.SignUpFragment;
import ru.calmedor.valtalia.android.ui.subscription.SubscriptionFragment;
import ru.calmedor.valtalia.android.ui.tutorial.TutorialFragment;

import app.repo.ComponentCache;
import app.repo.ComponentRepo;
import app.repo.ConfigRepo;
import app.repo.FeatureRepo;
import app.repo.ReviewRepo;

import app.auth.AuthRepository;
import app.context.ContextHolder;
import app.data.DataSource;
import app.firebase.FirebaseContentSource;
import app.firebase.PurchaserInfoListener;
import app.listeners.ForgotPasswordViewModel;
import presentation.MenuPresenter;
import app.resources.ResourceProvider;
import app.signin.SignInViewModel;
import app.signup.SignUpViewModel;
import app.subscription.SubscriptionViewModel;
import app.tutorial.TutorialViewModel;
import app.valtalia.viewmodel.EnterViewModel;
import app.valtalia.viewmodel.MainViewModel;
import app.valtalia.viewmodel.SplashViewModel;
import preferences.AppPreferencesStore;
import analytics.AnalyticsManager;
import analytics.AnalyticsManagerHolder;
import billing.PurchaseRepositoryFactory;
import factories.PairFactory;
import factories.TripleFactory;
import logging.ErrorLogger;
import network.NetworkClient;
import network.NetworkMonitor;
import app.filter2.DiscreteFilterViewModel;
import app.filter2.FilterViewModelFactory;
import di.DependencyProviders;
import ratingfilter.RatingFilterViewModel;
import switching.QuadFactory;
import switching.SingleFactory;


/**
 * Implements MainComponent, the interface that ProvidersComponent and ViewModelComponent read
 * through their adapter providers, so the parent values they see come from the providers below.
 */
public final class AppComponent implements MainComponent {
    /**
     * Each provider field is set once in initialize, so all of them are non-null once the
     * constructor returns.
     */
    public javax.inject.Provider<FirebaseAuth> firebaseAuthProvider;
    public javax.inject.Provider<AuthRepository> authRepositoryProvider;
    public javax.inject.Provider<Purchases> purchasesProvider;
    /**
     * Supplies the PurchaseRepository. purchaseRepository(), several inject methods and
     * activityComponent all read it, so they share one instance.
     */
    public javax.inject.Provider<PurchaseRepository> sessionProvider;
    public javax.inject.Provider<Context> contextProvider;
    public javax.inject.Provider<SharedPreferences> sharedPreferencesProvider;
    public javax.inject.Provider<AppPreferencesStore> preferencesRepositoryProvider;
    /**
     * Supplies the FirebaseDatabase, which is passed to both the purchaser-info listener binding
     * and the content source binding.
     */
    public javax.inject.Provider<com.google.firebase.database.FirebaseDatabase> toolsProvider;
    public javax.inject.Provider<PurchaserInfoListener> purchaserInfoListenerProvider;
    public javax.inject.Provider<ErrorLogger> errorLoggerProvider;
    public javax.inject.Provider<FirebaseContentSource> contentSourceProvider;
    public javax.inject.Provider<DataSource> dataSourceProvider;
    public javax.inject.Provider<AppDatabase> databaseProvider;
    public javax.inject.Provider<ConfigRepo> configRepoProvider;
    public javax.inject.Provider<ReviewRepo> reviewRepoProvider;
    public javax.inject.Provider<ComponentRepo> componentRepoProvider;
    public javax.inject.Provider<FeatureRepo> featureRepoProvider;
    public javax.inject.Provider<NetworkClient> networkProvider;
    public javax.inject.Provider<ComponentCache> componentCacheProvider;
    public javax.inject.Provider<SubscriptionService> subscriptionServiceProvider;
    public javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;
    public javax.inject.Provider<DataLoader> dataLoaderProvider;
    public javax.inject.Provider<SignInViewModel> signInViewModelProvider;
    public javax.inject.Provider<SignUpViewModel> signUpViewModelProvider;
    public javax.inject.Provider<ForgotPasswordViewModel> forgotPasswordViewModelProvider;
    public javax.inject.Provider<ResourceProvider> resourcesProvider;
    public javax.inject.Provider<TutorialViewModel> tutorialViewModelProvider;
    public javax.inject.Provider<MenuPresenter> mainMenuViewModelProvider;
    public javax.inject.Provider<ContextHolder> contextHolderProvider;
    /**
     * Built eagerly at the end of initialize, unlike the lazy providers, so getActivityComponent
     * returns one fixed object with no provider lookup.
     */
    public ActivityComponent activityComponent;
    /**
     * Created from appModule.context directly rather than through contextProvider.
     */
    public NetworkMonitor networkMonitor;
    /**
     * Plain lambdas with no memoizing; the last lines of initialize show what each get() returns.
     */
    public javax.inject.Provider<DiscreteFilterViewModel.ViewModelFactory> discreteFilterViewModelFactoryProvider;
    public javax.inject.Provider<RatingFilterViewModel.RatingFilterViewModelFactory> ratingFilterViewModelFactoryProvider;

    public static final class Builder {
        public AppModule appModule;

        /**
         * The token argument is ignored; builder() passes null.
         */
        public Builder(AppComponentToken token) {
        }

        public MainComponent build() {
            // checkBuilderRequirement throws IllegalStateException when appModule was never set,
            // so a missing module fails here instead of deep inside initialize.
            dagger.internal.Preconditions.checkBuilderRequirement(this.appModule, AppModule.class);
            return new AppComponent(this.appModule, null);
        }

        /**
         * Returns this so calls chain, as in AppComponent.builder().appModule(module).build().
         */
        public Builder appModule(AppModule module) {
            this.appModule = module;
            return this;
        }
    }

    /**
     * Each call starts a fresh Builder, so separate builds give separate graphs with their own
     * memoized instances.
     */
    public static Builder builder() {
        return new Builder(null);
    }

    /**
     * The token is unused. Calling this constructor directly skips the builder's non-null check on
     * appModule.
     */
    public AppComponent(AppModule appModule, AppComponentToken token) {
        initialize(appModule);
    }

    /**
     * Order matters here. Each provider is built from fields and locals assigned above it, so
     * moving a line ahead of its inputs would hand a null provider to a constructor. Every
     * provider except the view model factories is wrapped in dagger.internal.DoubleCheck unless it already is one, so
     * none is wrapped twice.
     */
    private void initialize(final AppModule appModule) {
        // ServiceProvider id 3 supplies the FirebaseAuth that the auth repository, the
        // purchaser-info listener and the content source all read, so all three see one
        // FirebaseAuth.
        javax.inject.Provider localProvider = new ServiceProvider(appModule, 3);
        if (!(localProvider instanceof dagger.internal.DoubleCheck)) {
            localProvider = dagger.internal.DoubleCheck.provider(localProvider);
        }
        this.firebaseAuthProvider = localProvider;
        // SwitchingProvider id 1 wraps that FirebaseAuth in a FirebaseAuthRepository.
        javax.inject.Provider localProvider2 = new SwitchingProvider(appModule, localProvider, 1);
        this.authRepositoryProvider = !(localProvider2 instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(localProvider2) : localProvider2;
        javax.inject.Provider localProvider3 = new ServiceProvider(appModule, 4);
        if (!(localProvider3 instanceof dagger.internal.DoubleCheck)) {
            localProvider3 = dagger.internal.DoubleCheck.provider(localProvider3);
        }
        this.purchasesProvider = localProvider3;
        // The purchase repository depends on the auth repository and on Purchases, so both must be
        // assigned above this line.
        javax.inject.Provider localProvider4 = new PurchaseRepositoryFactory(appModule, this.authRepositoryProvider, localProvider3);
        this.sessionProvider = !(localProvider4 instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(localProvider4) : localProvider4;
        javax.inject.Provider localProvider5 = new ServiceProvider(appModule, 1);
        if (!(localProvider5 instanceof dagger.internal.DoubleCheck)) {
            localProvider5 = dagger.internal.DoubleCheck.provider(localProvider5);
        }
        this.contextProvider = localProvider5;
        // Context feeds SharedPreferences (id 5), which feeds SharedAppPreferencesStore (id 6).
        // The main menu's SingleFactory later reads the same SharedPreferences instance that the
        // store wraps.
        javax.inject.Provider localProvider6 = new SwitchingProvider(appModule, localProvider5, 5);
        if (!(localProvider6 instanceof dagger.internal.DoubleCheck)) {
            localProvider6 = dagger.internal.DoubleCheck.provider(localProvider6);
        }
        this.sharedPreferencesProvider = localProvider6;
        javax.inject.Provider localProvider7 = new SwitchingProvider(appModule, localProvider6, 6);
        this.preferencesRepositoryProvider = !(localProvider7 instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(localProvider7) : localProvider7;
        javax.inject.Provider localProvider8 = new ServiceProvider(appModule, 7);
        this.toolsProvider = !(localProvider8 instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(localProvider8) : localProvider8;
        // RepositoryProvider id 6 takes the database, auth and context providers to build the
        // PurchaserInfoListener.
        javax.inject.Provider localProvider9 = new RepositoryProvider(appModule, this.toolsProvider, this.firebaseAuthProvider, this.contextProvider, 6);
        this.purchaserInfoListenerProvider = !(localProvider9 instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(localProvider9) : localProvider9;
        javax.inject.Provider localProvider10 = new ServiceProvider(appModule, 2);
        // crashlyticsProvider stays local because only the error logger reads it.
        // SwitchingProvider id 7 casts its value to com.google.firebase.crashlytics.FirebaseCrashlytics.
        javax.inject.Provider crashlyticsProvider = !(localProvider10 instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(localProvider10) : localProvider10;
        javax.inject.Provider localProvider11 = new SwitchingProvider(appModule, crashlyticsProvider, 7);
        this.errorLoggerProvider = !(localProvider11 instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(localProvider11) : localProvider11;
        // ServiceProvider id 0's value is kept in a local because only the content source consumes
        // it.
        javax.inject.Provider localProvider12 = new ServiceProvider(appModule, 0);
        javax.inject.Provider contentInputProvider = !(localProvider12 instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(localProvider12) : localProvider12;
        javax.inject.Provider localProvider13 = new RepositoryProvider(appModule, contentInputProvider, this.toolsProvider, this.firebaseAuthProvider, 4);
        this.contentSourceProvider = !(localProvider13 instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(localProvider13) : localProvider13;
        // SwitchingProvider ids 2 and 3 build the asset-backed LocalDataSource and the Room
        // database from the same Context.
        javax.inject.Provider localProvider14 = new SwitchingProvider(appModule, this.contextProvider, 2);
        this.dataSourceProvider = !(localProvider14 instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(localProvider14) : localProvider14;
        javax.inject.Provider localProvider15 = new SwitchingProvider(appModule, this.contextProvider, 3);
        this.databaseProvider = !(localProvider15 instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(localProvider15) : localProvider15;
        // The four repositories get the same three memoized inputs and differ only by id (1, 5, 0,
        // 3), so they share one content source, one data source and one database instance.
        javax.inject.Provider localProvider16 = new RepositoryProvider(appModule, this.contentSourceProvider, this.dataSourceProvider, this.databaseProvider, 1);
        this.configRepoProvider = !(localProvider16 instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(localProvider16) : localProvider16;
        javax.inject.Provider localProvider17 = new RepositoryProvider(appModule, this.contentSourceProvider, this.dataSourceProvider, this.databaseProvider, 5);
        this.reviewRepoProvider = !(localProvider17 instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(localProvider17) : localProvider17;
        javax.inject.Provider localProvider18 = new RepositoryProvider(appModule, this.contentSourceProvider, this.dataSourceProvider, this.databaseProvider, 0);
        this.componentRepoProvider = !(localProvider18 instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(localProvider18) : localProvider18;
        javax.inject.Provider localProvider19 = new RepositoryProvider(appModule, this.contentSourceProvider, this.dataSourceProvider, this.databaseProvider, 3);
        this.featureRepoProvider = !(localProvider19 instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(localProvider19) : localProvider19;
        javax.inject.Provider localProvider20 = new ServiceProvider(appModule, 6);
        if (!(localProvider20 instanceof dagger.internal.DoubleCheck)) {
            localProvider20 = dagger.internal.DoubleCheck.provider(localProvider20);
        }
        this.networkProvider = localProvider20;
        // The component cache reads the content source, the database and the network client. The
        // client is also stored as networkProvider, so networkClient() returns the object the
        // cache holds.
        javax.inject.Provider localProvider21 = new RepositoryProvider(appModule, this.contentSourceProvider, this.databaseProvider, localProvider20, 2);
        if (!(localProvider21 instanceof dagger.internal.DoubleCheck)) {
            localProvider21 = dagger.internal.DoubleCheck.provider(localProvider21);
        }
        this.componentCacheProvider = localProvider21;
        // InteractorProvider id 1 combines the four repositories and the cache into the
        // SubscriptionService, so all five must already be assigned.
        javax.inject.Provider localProvider22 = new InteractorProvider(appModule, this.configRepoProvider, this.reviewRepoProvider, this.componentRepoProvider, this.featureRepoProvider, localProvider21, 1);
        this.subscriptionServiceProvider = !(localProvider22 instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(localProvider22) : localProvider22;
        // SwitchingProvider id 0 turns the Context into a FirebaseAnalyticsTracker. This memoized
        // instance is the one every analytics accessor and view model factory below receives.
        javax.inject.Provider localProvider23 = new SwitchingProvider(appModule, this.contextProvider, 0);
        if (!(localProvider23 instanceof dagger.internal.DoubleCheck)) {
            localProvider23 = dagger.internal.DoubleCheck.provider(localProvider23);
        }
        this.analyticsManagerProvider = localProvider23;
        // The DataLoader (id 0) needs the purchase repository, listener, error logger,
        // subscription service and analytics, so it is assigned after all of them.
        javax.inject.Provider localProvider24 = new InteractorProvider(appModule, this.sessionProvider, this.purchaserInfoListenerProvider, this.errorLoggerProvider, this.subscriptionServiceProvider, localProvider23, 0);
        this.dataLoaderProvider = !(localProvider24 instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(localProvider24) : localProvider24;
        // View model factories are stored without dagger.internal.DoubleCheck wrapping, unlike every other provider
        // here. The trailing number is the factory id: 5 for sign-in and 6 for sign-up.
        this.signInViewModelProvider = new TripleFactory(this.authRepositoryProvider, this.sessionProvider, this.analyticsManagerProvider, 5);
        this.signUpViewModelProvider = new TripleFactory(this.authRepositoryProvider, this.sessionProvider, this.analyticsManagerProvider, 6);
        // Because these factories are not memoized, the factory itself answers each get(). Their
        // auth, purchase and analytics inputs are memoized, so every view model they build shares
        // those instances.
        this.forgotPasswordViewModelProvider = new PairFactory(this.authRepositoryProvider, this.analyticsManagerProvider, 5);
        // Id 8 has no case of its own in SwitchingProvider, so it reaches the default branch and
        // yields an AndroidResourceProvider.
        javax.inject.Provider localProvider25 = new SwitchingProvider(appModule, this.contextProvider, 8);
        if (!(localProvider25 instanceof dagger.internal.DoubleCheck)) {
            localProvider25 = dagger.internal.DoubleCheck.provider(localProvider25);
        }
        this.resourcesProvider = localProvider25;
        // The tutorial factory takes the resource provider local directly, which is the same
        // object stored in resourcesProvider.
        this.tutorialViewModelProvider = new PairFactory(localProvider25, this.analyticsManagerProvider, 8);
        // Main menu chain: ServiceProvider id 5's value, the preferences store, a SingleFactory
        // over SharedPreferences and analytics feed a QuadFactory (id 3). A TripleFactory (id 3)
        // then combines that with analytics and the DataLoader.
        javax.inject.Provider localProvider26 = new ServiceProvider(appModule, 5);
        javax.inject.Provider menuInputProvider = !(localProvider26 instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(localProvider26) : localProvider26;
        SingleFactory localInstance = new SingleFactory(this.sharedPreferencesProvider, 1);
        // The same provider as the field, held in a local.
        javax.inject.Provider<AnalyticsManager> analyticsManager = this.analyticsManagerProvider;
        QuadFactory localFactory = new QuadFactory(menuInputProvider, this.preferencesRepositoryProvider, localInstance, analyticsManager, 3);
        this.mainMenuViewModelProvider = new TripleFactory(analyticsManager, this.dataLoaderProvider, localFactory, 3);
        javax.inject.Provider localProvider27 = new SwitchingProvider(appModule, this.contextProvider, 4);
        this.contextHolderProvider = !(localProvider27 instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(localProvider27) : localProvider27;
        // Calling get() here builds the PurchaseRepository during construction instead of on first
        // use, along with whatever its factory pulls from the providers it was given.
        this.activityComponent = new ActivityComponent(this.sessionProvider.get());
        this.networkMonitor = new NetworkMonitor(appModule.context);
        // One DependencyProviders is shared by every FilterViewModelFactory the lambda below
        // creates, while each get() on discreteFilterViewModelFactoryProvider returns a new
        // factory.
        DependencyProviders filterDependencies = new DependencyProviders(this.resourcesProvider, this.analyticsManagerProvider);
        this.discreteFilterViewModelFactoryProvider = () -> new FilterViewModelFactory(filterDependencies);
        // Each get() returns a new factory lambda. Each RatingFilterViewModel it makes reads
        // analyticsManagerProvider when created, which returns the same memoized AnalyticsManager.
        this.ratingFilterViewModelFactoryProvider = () -> filter -> new RatingFilterViewModel(filter, this.analyticsManagerProvider.get());
    }

    @Override
    public AnalyticsManager getEventTracker() {
        return this.analyticsManagerProvider.get();
    }

    @Override
    public ActivityComponent getActivityComponent() {
        return this.activityComponent;
    }

    @Override
    public NetworkMonitor getNetworkMonitor() {
        return this.networkMonitor;
    }

    @Override
    public Context context() {
        // Returns the memoized Context from ServiceProvider id 1, not the appModule.context that
        // networkMonitor was built from.
        return this.contextProvider.get();
    }

    @Override
    public Purchases purchases() {
        return this.purchasesProvider.get();
    }

    @Override
    public ComponentCache componentCache() {
        return this.componentCacheProvider.get();
    }

    @Override
    public NetworkClient networkClient() {
        return this.networkProvider.get();
    }

    @Override
    public void inject(SignUpFragment signupFragment) {
        // Fragments receive the provider rather than a view model, so they decide when to call
        // get(). The same holds for the sign-in, forgot-password, tutorial and main menu inject
        // methods.
        signupFragment.viewModelProvider = this.signUpViewModelProvider;
    }

    @Override
    public ContextHolder contextHolder() {
        return this.contextHolderProvider.get();
    }

    @Override
    public void inject(EnterViewModel enterViewModel) {
        // View models get resolved instances, read at inject time. These providers are memoized,
        // so the repositories here are the ones every other consumer of this component holds.
        enterViewModel.authInteractor = this.authRepositoryProvider.get();
        enterViewModel.subscriptionInteractor = this.sessionProvider.get();
        enterViewModel.preferences = this.preferencesRepositoryProvider.get();
    }

    @Override
    public PurchaseRepository purchaseRepository() {
        return this.sessionProvider.get();
    }

    @Override
    public void inject(SignInFragment signInFragment) {
        signInFragment.viewModelProvider = this.signInViewModelProvider;
    }

    @Override
    public void inject(ForgotPasswordFragment fragment) {
        fragment.viewModelProvider = this.forgotPasswordViewModelProvider;
    }

    @Override
    public void inject(SubscriptionViewModel viewModel) {
        viewModel.subscriptionInteractor = this.sessionProvider.get();
        // A new AnalyticsManagerHolder is created on each inject, wrapping the shared
        // AnalyticsManager.
        viewModel.analyticsManager = new AnalyticsManagerHolder(this.analyticsManagerProvider.get());
    }

    @Override
    public ResourceProvider resourceProvider() {
        return this.resourcesProvider.get();
    }

    @Override
    public void inject(DocViewerFragment fragment) {
        fragment.analyticsManager = this.analyticsManagerProvider.get();
    }

    @Override
    public void inject(SubscriptionFragment fragment) {
        // The navigator field receives the PurchaseRepository instance.
        fragment.navigator = this.sessionProvider.get();
    }

    @Override
    public SubscriptionService subscriptionService() {
        return this.subscriptionServiceProvider.get();
    }

    @Override
    public void inject(SplashViewModel splashViewModel) {
        splashViewModel.authInteractor = this.authRepositoryProvider.get();
    }

    @Override
    public void inject(TutorialFragment fragment) {
        fragment.viewModelProvider = this.tutorialViewModelProvider;
    }

    @Override
    public void inject(MainViewModel mainViewModel) {
        mainViewModel.authInteractor = this.authRepositoryProvider.get();
        // The first get() on dataLoaderProvider may build the DataLoader together with its whole
        // input chain.
        mainViewModel.dataLoader = this.dataLoaderProvider.get();
        mainViewModel.subscriptionInteractor = this.sessionProvider.get();
    }

    @Override
    public AnalyticsManager analyticsManager() {
        return this.analyticsManagerProvider.get();
    }

    @Override
    public void inject(MainMenuFragment fragment) {
        fragment.viewModelProvider = this.mainMenuViewModelProvider;
    }

    @Override
    public AppPreferencesStore preferencesStore() {
        return this.preferencesRepositoryProvider.get();
    }
}
