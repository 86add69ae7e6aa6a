/*
 * A module holding an id plus one factory method that assembles a ProductDetailViewModel, returned
 * as LoginStore, from five parts read off the subscription service.
 */
package reviewmodule;

import app.data.loader.LoginStore;
import app.data.loader.ProductDetailViewModel;
import app.data.loader.SubscriptionService;

/**
 * The review screen's module; the number only tells generated instances apart.
 */
public final class ReviewModule {
    public final int id;

    public ReviewModule(int id) {
        this.id = id;
    }

    /**
     * Builds the review screen's store over the loaded content and the favorites.
     */
    public LoginStore provideLoginStore(SubscriptionService service) {
        // Each call reads the service's getters anew and returns a new instance.
        return new ProductDetailViewModel(service.getConfig(), service.getReviews(), service.getComponents(),
                service.getProductFeatures(), service.getFavoriteRepo());
    }
}
