/*
 * Builds a memoized ProductStore from four values held by a parent MainComponent. Four adapter
 * providers forward each get() to the matching parent method and reject a null answer, and
 * initialize hands them to ProductStoreFactory. The builder must receive the parent, while a
 * missing FeatureModule is replaced with a default.
 */
package app.di;

import app.data.loader.ProductStore;
import app.data.loader.SubscriptionService;

import java.util.Objects;

import features.FeatureModule;
import network.NetworkClient;
import preferences.AppPreferencesStore;
import stores.ProductStoreFactory;

import app.repo.ComponentCache;
import di.FeatureSet;


public final class ProvidersComponent implements FeatureSet {
    /**
     * Kept so the component still reaches the parent's bindings after construction; initialize
     * receives it as an argument.
     */
    public final MainComponent mainComponent;
    /**
     * Set once in initialize and memoized, so ProductStoreFactory's get() runs at most once per
     * component.
     */
    public javax.inject.Provider<ProductStore> productStoreProvider;

    /**
     * Each adapter asks the parent on every get() instead of caching. With AppComponent as parent,
     * the answer is the same memoized instance each time.
     */
    public static final class NetworkProvider implements javax.inject.Provider {
        public final MainComponent mainComponent;

        public NetworkProvider(MainComponent mainComponent) {
            this.mainComponent = mainComponent;
        }

        @Override
        public Object get() {
            NetworkClient networkClient = this.mainComponent.networkClient();
            // requireNonNull throws NullPointerException with this message if the parent returns
            // null, so a null never reaches ProductStoreFactory.
            Objects.requireNonNull(networkClient, "Cannot return null from a non-@Nullable component method");
            return networkClient;
        }
    }

    public static final class PreferencesProvider implements javax.inject.Provider {
        public final MainComponent mainComponent;

        public PreferencesProvider(MainComponent mainComponent) {
            this.mainComponent = mainComponent;
        }

        @Override
        public Object get() {
            AppPreferencesStore preferencesStore = this.mainComponent.preferencesStore();
            Objects.requireNonNull(preferencesStore, "Cannot return null from a non-@Nullable component method");
            return preferencesStore;
        }
    }

    public static final class ComponentCacheProvider implements javax.inject.Provider {
        public final MainComponent mainComponent;

        public ComponentCacheProvider(MainComponent mainComponent) {
            this.mainComponent = mainComponent;
        }

        @Override
        public Object get() {
            ComponentCache componentCache = this.mainComponent.componentCache();
            Objects.requireNonNull(componentCache, "Cannot return null from a non-@Nullable component method");
            return componentCache;
        }
    }

    public static final class SubscriptionServiceProvider implements javax.inject.Provider {
        public final MainComponent mainComponent;

        public SubscriptionServiceProvider(MainComponent mainComponent) {
            this.mainComponent = mainComponent;
        }

        @Override
        public Object get() {
            SubscriptionService subscriptionService = this.mainComponent.subscriptionService();
            Objects.requireNonNull(subscriptionService, "Cannot return null from a non-@Nullable component method");
            return subscriptionService;
        }
    }

    /**
     * Has no setter methods; callers assign featureModule and mainComponent directly before build.
     */
    public static final class Builder {
        public FeatureModule featureModule;
        public MainComponent mainComponent;

        public Builder(ProvidersComponentToken token) {
        }

        public FeatureSet build() {
            if (this.featureModule == null) {
                // A FeatureModule left unset is replaced here.
                this.featureModule = new FeatureModule(8);
            }
            // The parent has no default; checkBuilderRequirement throws IllegalStateException when
            // it is null.
            dagger.internal.Preconditions.checkBuilderRequirement(this.mainComponent, MainComponent.class);
            return new ProvidersComponent(this.featureModule, this.mainComponent, null);
        }
    }

    /**
     * Each call starts a fresh builder, and each build creates a new ProductStore cache.
     */
    public static Builder builder() {
        return new Builder(null);
    }

    public ProvidersComponent(FeatureModule featureModule, MainComponent mainComponent, ProvidersComponentToken token) {
        this.mainComponent = mainComponent;
        initialize(featureModule, mainComponent);
    }

    private void initialize(final FeatureModule featureModule, final MainComponent mainComponent) {
        // The four adapters are not memoized themselves; only the ProductStore produced from them
        // is cached.
        SubscriptionServiceProvider subscriptionServiceProvider = new SubscriptionServiceProvider(mainComponent);
        ComponentCacheProvider componentCacheProvider = new ComponentCacheProvider(mainComponent);
        PreferencesProvider preferencesProvider = new PreferencesProvider(mainComponent);
        NetworkProvider networkProvider = new NetworkProvider(mainComponent);
        javax.inject.Provider localProvider = new ProductStoreFactory(featureModule, subscriptionServiceProvider, componentCacheProvider, preferencesProvider, networkProvider);
        this.productStoreProvider = !(localProvider instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(localProvider) : localProvider;
    }
}
