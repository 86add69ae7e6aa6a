/*
 * A Provider that resolves the subscription service, passes it to the module's factory method and
 * returns the result, so every get() builds a new store.
 */
package reviewmodule;

import app.data.loader.LoginStore;
import app.data.loader.SubscriptionService;
import java.util.Objects;
import javax.inject.Provider;

/**
 * Provides the review screen's store from the subscription service.
 */
public final class ReviewModuleProvider implements Provider<LoginStore> {
    public final ReviewModule module;
    public final Provider serviceProvider;

    public ReviewModuleProvider(ReviewModule module, Provider serviceProvider) {
        this.module = module;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public LoginStore get() {
        // A null from the module becomes a NullPointerException with this message.
        return Objects.requireNonNull(module.provideLoginStore((SubscriptionService) serviceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
