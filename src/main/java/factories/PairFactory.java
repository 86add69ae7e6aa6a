/*
 * A javax.inject Provider whose get() switches on id and builds a fresh view model on each call
 * from the two inherited providers, read as loginStoreProvider and analyticsManagerProvider.
 */
package factories;

import analytics.AnalyticsManager;
import app.auth.AuthRepository;
import app.listeners.ForgotPasswordViewModel;
import app.resources.ResourceProvider;
import app.tutorial.TutorialViewModel;
import di.DependencyProviders;
import javax.inject.Provider;

/**
 * Builds a view model from two providers on every get(): id 5 the password reset, id 8 the
 * tutorial. For id 7 it only hands its two providers on, as the DependencyProviders of the review
 * view model's factory.
 */
public final class PairFactory extends DependencyProviders implements Provider {
    public final int id;

    public PairFactory(Provider first, Provider second, int id) {
        super(first, second);
        this.id = id;
    }

    @Override
    public Object get() {
        switch (id) {
            case 5:
                // Both providers are called anew on every get(), and each cast throws
                // ClassCastException if a provider yields another type.
                return new ForgotPasswordViewModel((AuthRepository) loginStoreProvider.get(),
                        (AnalyticsManager) analyticsManagerProvider.get());
            case 8:
                return new TutorialViewModel((ResourceProvider) loginStoreProvider.get(),
                        (AnalyticsManager) analyticsManagerProvider.get());
            // Every id but 5 and 8, 7 included, throws here, so a factory with such an id may only
            // be used for its providers.
            default:
                throw new IllegalStateException("PairFactory " + id + " builds nothing");
        }
    }
}
