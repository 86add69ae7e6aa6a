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
import app.mainmenu.MainMenuViewModel;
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
import switching.QuadFactory;
import switching.SingleFactory;

import w1.x0_2;

/**
 * The root component. Every binding is created once in initialize(). Accessor methods call get()
 * on the stored provider. Inject methods either copy a provider into the target or call get() at
 * injection time.
 */
public final class AppComponent implements MainComponent {
    public j6.a_2<FirebaseAuth> firebaseAuthProvider;
    public j6.a_2<AuthRepository> authRepositoryProvider;
    public j6.a_2<Purchases> purchasesProvider;
    public j6.a_2<PurchaseRepository> sessionProvider;
    public j6.a_2<Context> contextProvider;
    public j6.a_2<SharedPreferences> sharedPreferencesProvider;
    public j6.a_2<AppPreferencesStore> preferencesRepositoryProvider;
    public j6.a_2<f3.g_2> toolsProvider;
    public j6.a_2<PurchaserInfoListener> purchaserInfoListenerProvider;
    public j6.a_2<ErrorLogger> errorLoggerProvider;
    public j6.a_2<FirebaseContentSource> contentSourceProvider;
    public j6.a_2<DataSource> dataSourceProvider;
    public j6.a_2<AppDatabase> databaseProvider;
    public j6.a_2<ConfigRepo> configRepoProvider;
    public j6.a_2<ReviewRepo> reviewRepoProvider;
    public j6.a_2<ComponentRepo> componentRepoProvider;
    public j6.a_2<FeatureRepo> featureRepoProvider;
    public j6.a_2<NetworkClient> networkProvider;
    public j6.a_2<ComponentCache> componentCacheProvider;
    public j6.a_2<SubscriptionService> subscriptionServiceProvider;
    public j6.a_2<AnalyticsManager> analyticsManagerProvider;
    public j6.a_2<DataLoader> dataLoaderProvider;
    public j6.a_2<SignInViewModel> signInViewModelProvider;
    public j6.a_2<SignUpViewModel> signUpViewModelProvider;
    public j6.a_2<ForgotPasswordViewModel> forgotPasswordViewModelProvider;
    public j6.a_2<ResourceProvider> resourcesProvider;
    public j6.a_2<TutorialViewModel> tutorialViewModelProvider;
    public j6.a_2<MainMenuViewModel> mainMenuViewModelProvider;
    public j6.a_2<ContextHolder> contextHolderProvider;

    /**
     * An AppModule has to be given through appModule() before build(). Unlike ViewModelComponent
     * and ProvidersComponent, no default module is created here.
     */
    public static final class Builder {
        public AppModule appModule;

        /**
         * The token argument is never read, and builder() always passes null.
         */
        public Builder(AppComponentToken token) {
        }

        public MainComponent build() {
            x0_2.k(this.appModule, AppModule.class);
            return new AppComponent(this.appModule, null);
        }

        public Builder appModule(AppModule module) {
            this.appModule = module;
            return this;
        }
    }

    public static Builder builder() {
        return new Builder(null);
    }

    /**
     * The token is ignored; all state comes from initialize().
     */
    public AppComponent(AppModule appModule, AppComponentToken token) {
        initialize(appModule);
    }

    /**
     * Order matters here. Each provider is built from fields and locals assigned above it, so
     * moving a line ahead of its inputs would hand a null provider to a constructor. Every
     * provider except the view model factories is wrapped in y4.a_2 unless it already is one, so
     * none is wrapped twice.
     */
    private void initialize(final AppModule appModule) {
        j6.a_2 localProvider = new ServiceProvider(appModule, 3);
        Object uninitialized = y4.a_2.p;
        if (!(localProvider instanceof y4.a_2)) {
            localProvider = new y4.a_2<>(localProvider);
        }
        this.firebaseAuthProvider = localProvider;
        // The auth repository is built from firebaseAuthProvider through SwitchingProvider id 1,
        // which casts its input to FirebaseAuth.
        j6.a_2 localProvider2 = new SwitchingProvider(appModule, localProvider, 1);
        this.authRepositoryProvider = !(localProvider2 instanceof y4.a_2) ? new y4.a_2<>(localProvider2) : localProvider2;
        j6.a_2 localProvider3 = new ServiceProvider(appModule, 4);
        if (!(localProvider3 instanceof y4.a_2)) {
            localProvider3 = new y4.a_2<>(localProvider3);
        }
        this.purchasesProvider = localProvider3;
        j6.a_2 localProvider4 = new PurchaseRepositoryFactory(appModule, this.authRepositoryProvider, localProvider3);
        this.sessionProvider = !(localProvider4 instanceof y4.a_2) ? new y4.a_2<>(localProvider4) : localProvider4;
        j6.a_2 localProvider5 = new ServiceProvider(appModule, 1);
        if (!(localProvider5 instanceof y4.a_2)) {
            localProvider5 = new y4.a_2<>(localProvider5);
        }
        this.contextProvider = localProvider5;
        // Chain example: contextProvider feeds SwitchingProvider id 5, which gives the
        // "skin_advisor_pref" SharedPreferences. That provider then feeds id 6, which gives the
        // SharedAppPreferencesStore. So preferencesRepositoryProvider depends on both earlier
        // steps being assigned.
        j6.a_2 localProvider6 = new SwitchingProvider(appModule, localProvider5, 5);
        if (!(localProvider6 instanceof y4.a_2)) {
            localProvider6 = new y4.a_2<>(localProvider6);
        }
        this.sharedPreferencesProvider = localProvider6;
        j6.a_2 localProvider7 = new SwitchingProvider(appModule, localProvider6, 6);
        this.preferencesRepositoryProvider = !(localProvider7 instanceof y4.a_2) ? new y4.a_2<>(localProvider7) : localProvider7;
        j6.a_2 localProvider8 = new ServiceProvider(appModule, 7);
        this.toolsProvider = !(localProvider8 instanceof y4.a_2) ? new y4.a_2<>(localProvider8) : localProvider8;
        // Each SwitchingProvider id from 0 to 8 is used exactly once in this method. Each
        // ServiceProvider id from 0 to 7 and each RepositoryProvider id from 0 to 6 is also used
        // once.
        j6.a_2 localProvider9 = new RepositoryProvider(appModule, this.toolsProvider, this.firebaseAuthProvider, this.contextProvider, 6);
        this.purchaserInfoListenerProvider = !(localProvider9 instanceof y4.a_2) ? new y4.a_2<>(localProvider9) : localProvider9;
        j6.a_2 localProvider10 = new ServiceProvider(appModule, 2);
        // crashlyticsProvider stays local because only the error logger reads it.
        // SwitchingProvider id 7 casts its value to q2.f_2.
        j6.a_2 crashlyticsProvider = !(localProvider10 instanceof y4.a_2) ? new y4.a_2<>(localProvider10) : localProvider10;
        j6.a_2 localProvider11 = new SwitchingProvider(appModule, crashlyticsProvider, 7);
        this.errorLoggerProvider = !(localProvider11 instanceof y4.a_2) ? new y4.a_2<>(localProvider11) : localProvider11;
        j6.a_2 localProvider12 = new ServiceProvider(appModule, 0);
        j6.a_2 contentInputProvider = !(localProvider12 instanceof y4.a_2) ? new y4.a_2<>(localProvider12) : localProvider12;
        j6.a_2 localProvider13 = new RepositoryProvider(appModule, contentInputProvider, this.toolsProvider, this.firebaseAuthProvider, 4);
        this.contentSourceProvider = !(localProvider13 instanceof y4.a_2) ? new y4.a_2<>(localProvider13) : localProvider13;
        j6.a_2 localProvider14 = new SwitchingProvider(appModule, this.contextProvider, 2);
        this.dataSourceProvider = !(localProvider14 instanceof y4.a_2) ? new y4.a_2<>(localProvider14) : localProvider14;
        j6.a_2 localProvider15 = new SwitchingProvider(appModule, this.contextProvider, 3);
        this.databaseProvider = !(localProvider15 instanceof y4.a_2) ? new y4.a_2<>(localProvider15) : localProvider15;
        // The config, review, component and feature repositories take the same three inputs. They
        // differ only in the RepositoryProvider id: 1, 5, 0 and 3.
        j6.a_2 localProvider16 = new RepositoryProvider(appModule, this.contentSourceProvider, this.dataSourceProvider, this.databaseProvider, 1);
        this.configRepoProvider = !(localProvider16 instanceof y4.a_2) ? new y4.a_2<>(localProvider16) : localProvider16;
        j6.a_2 localProvider17 = new RepositoryProvider(appModule, this.contentSourceProvider, this.dataSourceProvider, this.databaseProvider, 5);
        this.reviewRepoProvider = !(localProvider17 instanceof y4.a_2) ? new y4.a_2<>(localProvider17) : localProvider17;
        j6.a_2 localProvider18 = new RepositoryProvider(appModule, this.contentSourceProvider, this.dataSourceProvider, this.databaseProvider, 0);
        this.componentRepoProvider = !(localProvider18 instanceof y4.a_2) ? new y4.a_2<>(localProvider18) : localProvider18;
        j6.a_2 localProvider19 = new RepositoryProvider(appModule, this.contentSourceProvider, this.dataSourceProvider, this.databaseProvider, 3);
        this.featureRepoProvider = !(localProvider19 instanceof y4.a_2) ? new y4.a_2<>(localProvider19) : localProvider19;
        j6.a_2 localProvider20 = new ServiceProvider(appModule, 6);
        if (!(localProvider20 instanceof y4.a_2)) {
            localProvider20 = new y4.a_2<>(localProvider20);
        }
        this.networkProvider = localProvider20;
        j6.a_2 localProvider21 = new RepositoryProvider(appModule, this.contentSourceProvider, this.databaseProvider, localProvider20, 2);
        if (!(localProvider21 instanceof y4.a_2)) {
            localProvider21 = new y4.a_2<>(localProvider21);
        }
        this.componentCacheProvider = localProvider21;
        // The subscription service reads all four repositories and the component cache, so it has
        // to follow all of them.
        j6.a_2 localProvider22 = new InteractorProvider(appModule, this.configRepoProvider, this.reviewRepoProvider, this.componentRepoProvider, this.featureRepoProvider, localProvider21, 1);
        this.subscriptionServiceProvider = !(localProvider22 instanceof y4.a_2) ? new y4.a_2<>(localProvider22) : localProvider22;
        j6.a_2 localProvider23 = new SwitchingProvider(appModule, this.contextProvider, 0);
        if (!(localProvider23 instanceof y4.a_2)) {
            localProvider23 = new y4.a_2<>(localProvider23);
        }
        this.analyticsManagerProvider = localProvider23;
        // DataLoader reads the session, purchaser-info listener, error logger, subscription
        // service and analytics providers, all of which are assigned above.
        j6.a_2 localProvider24 = new InteractorProvider(appModule, this.sessionProvider, this.purchaserInfoListenerProvider, this.errorLoggerProvider, this.subscriptionServiceProvider, localProvider23, 0);
        this.dataLoaderProvider = !(localProvider24 instanceof y4.a_2) ? new y4.a_2<>(localProvider24) : localProvider24;
        // View model factories are stored without y4.a_2 wrapping, unlike every other provider
        // here. The trailing number is the factory id: 5 for sign-in and 6 for sign-up.
        this.signInViewModelProvider = new TripleFactory(this.authRepositoryProvider, this.sessionProvider, this.analyticsManagerProvider, 5);
        this.signUpViewModelProvider = new TripleFactory(this.authRepositoryProvider, this.sessionProvider, this.analyticsManagerProvider, 6);
        this.forgotPasswordViewModelProvider = new PairFactory(this.authRepositoryProvider, this.analyticsManagerProvider, 5);
        j6.a_2 localProvider25 = new SwitchingProvider(appModule, this.contextProvider, 8);
        if (!(localProvider25 instanceof y4.a_2)) {
            localProvider25 = new y4.a_2<>(localProvider25);
        }
        this.resourcesProvider = localProvider25;
        this.tutorialViewModelProvider = new PairFactory(localProvider25, this.analyticsManagerProvider, 8);
        j6.a_2 localProvider26 = new ServiceProvider(appModule, 5);
        j6.a_2 menuInputProvider = !(localProvider26 instanceof y4.a_2) ? new y4.a_2<>(localProvider26) : localProvider26;
        // The main menu view model is built in layers. A SingleFactory over shared preferences
        // feeds a QuadFactory, together with the menu input, the preferences store and analytics.
        // A TripleFactory then combines analytics, the data loader and that QuadFactory.
        SingleFactory localInstance = new SingleFactory(this.sharedPreferencesProvider, 1);
        j6.a_2<AnalyticsManager> analyticsManager = this.analyticsManagerProvider;
        QuadFactory localFactory = new QuadFactory(menuInputProvider, this.preferencesRepositoryProvider, localInstance, analyticsManager, 3);
        this.mainMenuViewModelProvider = new TripleFactory(analyticsManager, this.dataLoaderProvider, localFactory, 3);
        j6.a_2 localProvider27 = new SwitchingProvider(appModule, this.contextProvider, 4);
        this.contextHolderProvider = !(localProvider27 instanceof y4.a_2) ? new y4.a_2<>(localProvider27) : localProvider27;
    }

    @Override
    public Context context() {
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

    /**
     * Fragments receive the provider itself, not a view model, so a view model is obtained only
     * when the fragment calls get().
     */
    @Override
    public void inject(SignUpFragment signupFragment) {
        signupFragment.viewModelProvider = this.signUpViewModelProvider;
    }

    @Override
    public ContextHolder contextHolder() {
        return this.contextHolderProvider.get();
    }

    /**
     * View models are filled with instances fetched at injection time, one get() per field.
     */
    @Override
    public void inject(EnterViewModel enterViewModel) {
        enterViewModel.authInteractor = this.authRepositoryProvider.get();
        enterViewModel.subscriptionInteractor = this.sessionProvider.get();
        enterViewModel.preferences = this.preferencesRepositoryProvider.get();
    }

    /**
     * purchaseRepository() and every subscription-related injection read sessionProvider, so they
     * share one provider chain.
     */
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
        // A new AnalyticsManagerHolder is created on every call. It wraps whatever
        // analyticsManagerProvider returns.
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
