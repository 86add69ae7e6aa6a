/*
 * Declares what the root graph exposes: accessors that child and screen components read to build
 * their objects, and inject methods that fill fragments and view models created elsewhere. Screen
 * components call these accessors each time a Provider builds a view model. Whether a binding is
 * shared therefore depends on the implementing component.
 */
package app.di

import analytics.AnalyticsManager
import android.content.Context
import app.context.ContextHolder
import app.data.loader.PurchaseRepository
import app.data.loader.SubscriptionService
import app.repo.ComponentCache
import app.resources.ResourceProvider
import app.subscription.SubscriptionViewModel
import app.valtalia.viewmodel.EnterViewModel
import app.valtalia.viewmodel.MainViewModel
import app.valtalia.viewmodel.SplashViewModel
import com.revenuecat.purchases.Purchases
import network.NetworkClient
import network.NetworkMonitor
import preferences.AppPreferencesStore
import ru.calmedor.valtalia.android.ui.doc_viewer.DocViewerFragment
import ru.calmedor.valtalia.android.ui.forgot_password.ForgotPasswordFragment
import ru.calmedor.valtalia.android.ui.main_menu.MainMenuFragment
import ru.calmedor.valtalia.android.ui.sign_in.SignInFragment
import ru.calmedor.valtalia.android.ui.sign_up.SignUpFragment
import ru.calmedor.valtalia.android.ui.subscription.SubscriptionFragment
import ru.calmedor.valtalia.android.ui.tutorial.TutorialFragment

/**
 * The root component, built once in App.onCreate. AppComponent is its hand-written Dagger output.
 */
interface MainComponent {
    fun context(): Context
    fun purchases(): Purchases
    fun componentCache(): ComponentCache
    fun networkClient(): NetworkClient
    fun contextHolder(): ContextHolder
    fun purchaseRepository(): PurchaseRepository
    fun resourceProvider(): ResourceProvider
    fun subscriptionService(): SubscriptionService
    fun analyticsManager(): AnalyticsManager
    fun preferencesStore(): AppPreferencesStore

    /** The analytics of screens that log without a view model. */
    val eventTracker: AnalyticsManager

    /** Hands the current activity to billing. */
    val activityComponent: ActivityComponent

    /** Watches the network while MainActivity is in front. */
    val networkMonitor: NetworkMonitor

    /**
     * Each inject overload sets the fields of a fragment that already exists, since fragments are
     * built by the framework rather than by this component.
     */
    fun inject(fragment: SignUpFragment)
    fun inject(fragment: SignInFragment)
    fun inject(fragment: ForgotPasswordFragment)
    fun inject(fragment: TutorialFragment)
    fun inject(fragment: MainMenuFragment)
    fun inject(fragment: DocViewerFragment)
    fun inject(fragment: SubscriptionFragment)
    /**
     * The view model overloads likewise set fields after construction.
     */
    fun inject(viewModel: EnterViewModel)
    fun inject(viewModel: SplashViewModel)
    fun inject(viewModel: MainViewModel)
    fun inject(viewModel: SubscriptionViewModel)
}
