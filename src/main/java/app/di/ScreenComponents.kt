/*
 * Builds per-screen components that create view models from the root MainComponent's bindings.
 * Each component holds only the MainComponent and wraps construction in a javax.inject Provider.
 * Nothing is built until the screen calls get(), and every get() makes a new view model with new
 * sources. The info and filter screens receive their Provider through inject(fragment), while the
 * others expose it as a property. The info and service screens also assemble their fixed rows from
 * string resources at that moment.
 */
package app.di

import android.os.Build
import app.brand.BrandViewModel
import app.component.adapter.ComponentViewModel
import app.data.loader.ComponentSearchViewModel
import app.data.loader.FeatureFilterViewModel
import filter.list.FiltersViewModel
import app.data.loader.ProductDetailsSource
import componentlist.ComponentListViewModel
import app.data.loader.BrandListSource
import app.data.loader.SubscriptionStatusViewModel
import app.serviceinfo.ServiceInfoPresenter
import app.settings.ServiceItem
import app.settings.ServiceSection
import app.settings.ServiceType
import app.settings.SettingsItem
import app.settings.SettingsSection
import app.settings.SettingsType
import com.google.firebase.auth.FirebaseAuth
import javax.inject.Provider
import ru.calmedor.valtalia.android.R
import ru.calmedor.valtalia.android.ui.filter_list.FiltersFragment
import ru.calmedor.valtalia.android.ui.info.InfoFragment
import ru.calmedor.valtalia.android.ui.info.InfoViewModel

/** The info tab's component: its rows, all shown but the subscription. */
class InfoComponent(private val mainComponent: MainComponent) {
    fun inject(fragment: InfoFragment) {
        // The lambda runs on every get(), so the rows and their strings are built again for each
        // new view model.
        fragment.viewModelProvider = Provider { InfoViewModel(mainComponent.analyticsManager(), settingsSection()) }
    }

    /**
     * List order is the order of the rows; only SUBSCRIPTION passes the third argument, false.
     */
    private fun settingsSection(): SettingsSection {
        val resources = mainComponent.context().resources
        return SettingsSection(listOf(
            SettingsItem(SettingsType.ABOUT_APP, resources.getString(R.string.about_app)),
            SettingsItem(SettingsType.PARTNERS, resources.getString(R.string.partners)),
            SettingsItem(SettingsType.SUBSCRIPTION, resources.getString(R.string.buy_subscription), false),
            SettingsItem(SettingsType.INSTAGRAM, resources.getString(R.string.instagram)),
            SettingsItem(SettingsType.TERMS_OF_USE, resources.getString(R.string.terms_of_use)),
            SettingsItem(SettingsType.PRIVACY_POLICY, resources.getString(R.string.privacy_policy)),
            SettingsItem(SettingsType.FEEDBACK, resources.getString(R.string.service_email_support)),
            SettingsItem(SettingsType.SERVICE, resources.getString(R.string.diagnostics))
        ))
    }
}

/** The service info screen's component: its rows and the streams that fill two of them later. */
class ServiceComponent(private val mainComponent: MainComponent) {
    /**
     * Each get() builds a fresh SubscriptionStatusViewModel over the service's config stream,
     * Purchases and the resource provider. The presenter uses it to replace the config and
     * subscription rows, which start as "-".
     */
    val serviceInfoViewModelProvider = Provider {
        ServiceInfoPresenter(
            mainComponent.analyticsManager(),
            serviceSection(),
            SubscriptionStatusViewModel(mainComponent.subscriptionService().getConfig(), mainComponent.purchases(), mainComponent.resourceProvider())
        )
    }

    private fun serviceSection(): ServiceSection {
        val context = mainComponent.context()
        val resources = context.resources
        // The first letter of the build type: "r 1.13.0 (35)" for a release.
        val appVersion = "r 1.13.0 (35)"
        // For example, RELEASE 13 with SDK_INT 33 gives "Android 13 (sdk-33)".
        val osVersion = "Android " + Build.VERSION.RELEASE + " (sdk-" + Build.VERSION.SDK_INT + ")"
        val manufacturer = Build.MANUFACTURER.orEmpty()
        // The manufacturer is prefixed only when the model does not already start with it.
        // MANUFACTURER "Maker" with MODEL "X1" gives "Maker X1", while MODEL "Maker X1" stays as
        // is. The check is case-sensitive.
        val model = Build.MODEL.orEmpty().let { if (it.startsWith(manufacturer)) it else "$manufacturer $it" }
        // Read once when the rows are built; with no signed-in user, or a user without an e-mail,
        // the row shows "-".
        val login = FirebaseAuth.getInstance().currentUser?.email ?: "-"
        return ServiceSection(listOf(
            ServiceItem(ServiceType.LOGIN, resources.getString(R.string.service_user), login),
            ServiceItem(ServiceType.APP_VERSION, resources.getString(R.string.service_app_version), appVersion),
            ServiceItem(ServiceType.CONFIG_VERSION, resources.getString(R.string.service_config), "-"),
            ServiceItem(ServiceType.OS_VERSION, resources.getString(R.string.service_os_version), osVersion),
            ServiceItem(ServiceType.PHONE_MODEL, resources.getString(R.string.service_phone_model), model),
            ServiceItem(ServiceType.EMAIL_SUPPORT, resources.getString(R.string.service_email_support), context.getString(R.string.support_email)),
            ServiceItem(ServiceType.SUBSCRIPTION_STATUS, resources.getString(R.string.service_subscription), "-")
        ))
    }
}

/** The brand list's component. */
class BrandComponentImpl(private val mainComponent: MainComponent) {
    /**
     * Each get() builds a new BrandListSource over the brands stream, the observed preferences and
     * the network client, so no two view models share a source.
     */
    val brandListViewModelProvider = Provider {
        BrandViewModel(
            BrandListSource(mainComponent.subscriptionService().getBrands(), mainComponent.preferencesStore().observe(), mainComponent.networkClient()),
            mainComponent.analyticsManager()
        )
    }
}

/** The component card's component: it builds the card's view model for a component uid. */
class ComponentComponentImpl(private val mainComponent: MainComponent) {
    /**
     * The Provider yields a factory rather than a view model because each card's view model needs
     * a component uid, which create takes as its argument.
     */
    val componentViewModelFactoryProvider = Provider<ComponentViewModel.Factory> {
        object : ComponentViewModel.Factory {
            override fun create(componentUid: String) = ComponentViewModel(
                componentUid,
                mainComponent.subscriptionService().let {
                    // Each create builds a new ProductDetailsSource from the service's config,
                    // reviews and components streams plus the component cache, observed
                    // preferences and network client.
                    ProductDetailsSource(it.getConfig(), it.getReviews(), it.getComponents(), mainComponent.componentCache(),
                        mainComponent.preferencesStore().observe(), mainComponent.networkClient())
                },
                mainComponent.analyticsManager()
            )
        }
    }
}

/** The component list's component. */
class ComponentListComponentImpl(private val mainComponent: MainComponent) {
    /**
     * The search view model is built over the components stream and network client, then handed to
     * the list view model together with analytics.
     */
    val componentListViewModelProvider = Provider {
        ComponentListViewModel(
            ComponentSearchViewModel(mainComponent.subscriptionService().getComponents(), mainComponent.networkClient()),
            mainComponent.analyticsManager()
        )
    }
}

/** The filter list's component: the filters are built from the loaded features and brands. */
class FiltersComponent(private val mainComponent: MainComponent) {
    fun inject(fragment: FiltersFragment) {
        fragment.viewModelProvider = Provider {
            // The service is fetched once per get(), so the brands and features streams come from
            // the same reference.
            val service = mainComponent.subscriptionService()
            FiltersViewModel(
                FeatureFilterViewModel(service.getBrands(), service.getProductFeatures(), mainComponent.resourceProvider(), mainComponent.networkClient()),
                mainComponent.resourceProvider(),
                mainComponent.analyticsManager()
            )
        }
    }
}
