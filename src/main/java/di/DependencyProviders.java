/*
 * Stores two providers for view model factories and exposes each one under two field names, so
 * readers of either naming get the same object.
 */
package di;

import javax.inject.Provider;

/**
 * The two providers a generated view model factory is built from.
 */
public class DependencyProviders {
    public final Provider loginStoreProvider;
    public final Provider analyticsManagerProvider;
    /** The same two providers under the names the filter view model factory reads. */
    public final Provider resourceProvider;
    public final Provider analyticsManager;

    public DependencyProviders(Provider loginStoreProvider, Provider analyticsManagerProvider) {
        this.loginStoreProvider = loginStoreProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        // These are aliases, not copies: both names of a pair always refer to the same provider
        // reference.
        this.resourceProvider = loginStoreProvider;
        this.analyticsManager = analyticsManagerProvider;
    }
}
