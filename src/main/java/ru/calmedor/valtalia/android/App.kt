/*
 * Application class that owns the Dagger graph: onCreate builds mainComponent last, after
 * Firebase, Timber and RevenueCat are set up, and every other component here takes it as parent.
 * The data, domain, purchase, interactor and router components are built on first read and then
 * cached for the life of the process. The plus and provide functions for screen components cache
 * them in public vars, so setting a var to null makes the next call build a fresh one. The
 * remaining component accessors build a new instance on every call. Reading any component before
 * onCreate has assigned mainComponent throws, because mainComponent is lateinit.
 */
package ru.calmedor.valtalia.android

import androidx.multidex.MultiDexApplication
import com.google.firebase.FirebaseApp
import com.revenuecat.purchases.Purchases
import app.di.AppComponent
import app.di.AppModule
import app.di.BrandComponentImpl
import app.di.ComponentComponentImpl
import app.di.ComponentListComponentImpl
import app.di.FiltersComponent
import app.di.BrandSortingComponentImpl
import app.di.ReviewSortingComponentImpl
import app.di.SortingDependencies
import app.di.InfoComponent
import app.di.ServiceComponent
import app.di.ViewModelComponent
import app.di.ViewModelSubcomponent
import di.DaggerDataComponent
import di.DaggerDomainComponent
import di.DaggerInteractorComponent
import di.DaggerPurchaseComponent
import di.DaggerRouterComponent
import di.DataComponent
import di.DomainComponent
import di.FeatureSet
import di.InteractorComponent
import app.di.MainComponent
import di.PurchaseComponent
import di.RouterComponent
import logging.LogTree
import timber.log.Timber

/**
 * Держит главный компонент.
 * Разруливает зависимости и настраивает инструменты.
 */
class App :
    MultiDexApplication() {

    /**
     * Assigned only at the end of onCreate, and parent of every component built below; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mainComponent: MainComponent

    /**
     * Backing field for domainComponent; it stays null until the getter first runs and is never
     * cleared here.
     */
    private var _domainComponent: DomainComponent? = null

    private var _interactorComponent: InteractorComponent? = null

    private var _purchaseComponent: PurchaseComponent? = null

    private var _dataComponent: DataComponent? = null

    var uiComponent: FeatureSet? = null

    private var _routerComponent: RouterComponent? = null

    /**
     * Built on first read with mainComponent as parent, then the same instance is returned on
     * every later read; the same pattern is used for the four getters that follow.
     */
    val dataComponent: DataComponent
        get() {
            if (_dataComponent == null) {
                _dataComponent = DaggerDataComponent.builder()
                    .setParentComponent(mainComponent)
                    .build()
            }
            // Not null here, because the branch above has just assigned it when it was empty.
            return _dataComponent!!
        }

    val domainComponent: DomainComponent
        get() {
            if (_domainComponent == null) {
                _domainComponent = DaggerDomainComponent.builder()
                    .setParentComponent(mainComponent)
                    .build()
            }
            return _domainComponent!!
        }

    val purchaseComponent: PurchaseComponent
        get() {
            if (_purchaseComponent == null) {
                _purchaseComponent = DaggerPurchaseComponent.builder()
                    .setParentComponent(mainComponent)
                    .build()
            }
            return _purchaseComponent!!
        }

    val interactorComponent: InteractorComponent
        get() {
            if (_interactorComponent == null) {
                _interactorComponent = DaggerInteractorComponent.builder()
                    .setParentComponent(mainComponent)
                    .build()
            }
            return _interactorComponent!!
        }

    val routerComponent: RouterComponent
        get() {
            if (_routerComponent == null) {
                _routerComponent = DaggerRouterComponent.builder()
                    .setParentComponent(mainComponent)
                    .build()
            }
            return _routerComponent!!
        }

    /** The info tab's component while the tab exists. */
    var infoComponent: InfoComponent? = null

    /**
     * Returns the cached component, or builds one and stores it; the result is never null, despite
     * the nullable return type.
     */
    fun plusInfoComponent(): InfoComponent? = infoComponent ?: InfoComponent(mainComponent).also { infoComponent = it }

    /** The brand list's component while the list exists. */
    var brandComponent: BrandComponentImpl? = null

    fun plusBrandComponent(): BrandComponentImpl = brandComponent ?: BrandComponentImpl(mainComponent).also { brandComponent = it }

    /** The review screen's component while the screen exists. */
    var reviewComponent: ViewModelSubcomponent? = null

    /**
     * Builds through the ViewModelComponent builder rather than a constructor, and caches the
     * result in reviewComponent like the other screen components.
     */
    fun plusReviewComponent(): ViewModelSubcomponent = reviewComponent
        ?: ViewModelComponent.builder().setParentComponent(mainComponent).build().also { reviewComponent = it }

    /**
     * Builds a new component on every call with no caching, and returns it as Any, so callers must
     * cast it.
     */
    fun componentComponent(): Any = ComponentComponentImpl(mainComponent)

    /** The component list's component while the list exists. */
    var componentListComponent: ComponentListComponentImpl? = null

    fun provideComponentListComponent(): Any =
        componentListComponent ?: ComponentListComponentImpl(mainComponent).also { componentListComponent = it }

    /** The filter list's component while the list exists. */
    var filtersComponentInstance: FiltersComponent? = null

    fun filtersComponent(): FiltersComponent? =
        filtersComponentInstance ?: FiltersComponent(mainComponent).also { filtersComponentInstance = it }

    /** The root component, which also builds the filter screens' view models. */
    val appComponent: MainComponent?
        get() = mainComponent

    /**
     * Each read of this property constructs a new ServiceComponent.
     */
    val serviceComponent: ServiceComponent?
        get() = ServiceComponent(mainComponent)

    /**
     * Each call wraps mainComponent in new SortingDependencies and builds a new component; no
     * instance is kept.
     */
    fun provideReviewSortingComponent(): Any? = ReviewSortingComponentImpl(SortingDependencies(mainComponent))

    fun provideBrandSortingComponent(): Any? = BrandSortingComponentImpl(SortingDependencies(mainComponent))

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)

        Timber.plant(LogTree())

        // Turned off before configure, so RevenueCat does not write debug logs while it starts.
        Purchases.debugLogsEnabled = false
        Purchases.configure(
            this,
            "YOUR_REVENUECAT_API_KEY"
        )
        // Built last, so the earlier setup calls cannot depend on the graph; the lazy getters need
        // this assignment to have happened.
        mainComponent = AppComponent.builder()
            .appModule(AppModule(this))
            .build()
    }
}
