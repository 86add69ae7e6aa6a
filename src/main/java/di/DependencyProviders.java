package di;

import javax.inject.Provider;

/**
 * The two providers a generated view model factory is built from.
 */
public class DependencyProviders {
    public final Provider loginStoreProvider;
    public final Provider analyticsManagerProvider;

    public DependencyProviders(Provider loginStoreProvider, Provider analyticsManagerProvider) {
        this.loginStoreProvider = loginStoreProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }
}
