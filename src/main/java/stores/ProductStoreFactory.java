/*
 * A Provider that creates a ProductListViewModel, typed as ProductStore, on every get(). It takes
 * config and reviews from the subscription service, and the component cache, the preferences
 * stream from observe() and the network client from their own providers.
 */
package stores;

import app.data.loader.ProductListViewModel;
import app.data.loader.ProductStore;
import app.data.loader.SubscriptionService;
import app.repo.ComponentCache;
import features.FeatureModule;
import javax.inject.Provider;
import network.NetworkClient;
import preferences.AppPreferencesStore;

/**
 * Builds the review list's ProductStore over the loaded config and reviews, the favorites and the
 * preferences.
 */
public final class ProductStoreFactory implements Provider<ProductStore> {
    public final FeatureModule module;
    public final Provider subscriptionServiceProvider;
    public final Provider componentCacheProvider;
    public final Provider preferencesProvider;
    public final Provider networkProvider;

    public ProductStoreFactory(FeatureModule module, Provider subscriptionServiceProvider, Provider componentCacheProvider,
                               Provider preferencesProvider, Provider networkProvider) {
        this.module = module;
        this.subscriptionServiceProvider = subscriptionServiceProvider;
        this.componentCacheProvider = componentCacheProvider;
        this.preferencesProvider = preferencesProvider;
        this.networkProvider = networkProvider;
    }

    @Override
    public ProductStore get() {
        // Fetched once into a local, so config and reviews come from the same service instance.
        SubscriptionService service = (SubscriptionService) subscriptionServiceProvider.get();
        // The constructor gets config, reviews, cache, preference stream and network client in
        // that order, and each cast throws if a provider yields another type.
        return new ProductListViewModel(service.getConfig(), service.getReviews(),
                (ComponentCache) componentCacheProvider.get(),
                ((AppPreferencesStore) preferencesProvider.get()).observe(),
                (NetworkClient) networkProvider.get());
    }
}
