/*
 * A javax.inject Provider that builds a new SubscriptionInteractor on each get() from the auth
 * repository, Purchases and the IO dispatcher.
 */
package billing;

import app.auth.AuthRepository;
import app.data.loader.SubscriptionInteractor;
import app.di.AppModule;
import com.revenuecat.purchases.Purchases;
import java.util.Objects;
import javax.inject.Provider;
import kotlinx.coroutines.Dispatchers;

/**
 * Builds the billing repository, the SubscriptionInteractor over Purchases.
 */
public final class PurchaseRepositoryFactory implements Provider<SubscriptionInteractor> {
    public final AppModule module;
    public final Provider<AuthRepository> authRepositoryProvider;
    public final Provider<Purchases> purchasesProvider;

    public PurchaseRepositoryFactory(AppModule module, Provider authRepositoryProvider, Provider purchasesProvider) {
        this.module = module;
        this.authRepositoryProvider = authRepositoryProvider;
        this.purchasesProvider = purchasesProvider;
    }

    @Override
    public SubscriptionInteractor get() {
        Objects.requireNonNull(module);
        // Both providers are resolved on every call, so their own scoping decides whether
        // instances are shared.
        return new SubscriptionInteractor(authRepositoryProvider.get(), purchasesProvider.get(), Dispatchers.getIO());
    }
}
