/*
 * Builds, on each get() call, either a DataLoader or a GlobalRepo from five injected providers,
 * choosing by the fixed caseIndex. The provider slots are stored untyped, so their meaning shifts
 * with caseIndex: the same secondDependency yields a SubscriptionInteractor for index 0 but a
 * ConfigRepo otherwise. Because index 0's fifth slot expects a GlobalRepo, an instance with
 * another index can supply that slot for an instance with index 0.
 */
package app.di;

import app.data.loader.GlobalRepo;
import app.data.loader.SubscriptionInteractor;

import kotlinx.coroutines.Dispatchers;


import app.repo.ReviewRepo;

/**
 * As a provider, caseIndex picks the interactor that get() builds.
 */
public final class InteractorProvider
        implements javax.inject.Provider {
    public final Object module;
    /**
     * Held as Object and cast back to javax.inject.Provider in get(), so a provider yielding the
     * wrong type fails there with ClassCastException, not at construction.
     */
    public final Object secondDependency;
    public final Object thirdDependency;
    public final Object fourthDependency;
    public final Object fifthDependency;
    public final Object sixthDependency;
    public final int caseIndex;

    /**
     * Index 0 selects the DataLoader, and any other value selects the GlobalRepo. Both branches
     * store the same six providers.
     */
    public InteractorProvider(AppModule module, javax.inject.Provider secondDependency, javax.inject.Provider thirdDependency,
                              javax.inject.Provider fourthDependency, javax.inject.Provider fifthDependency, javax.inject.Provider sixthDependency,
                              int caseIndex) {
        this.caseIndex = caseIndex;
        // Every final field must be assigned exactly once on each path, which is why both branches
        // repeat all six assignments.
        switch (caseIndex) {
            case 1:
                this.module = module;
                this.secondDependency = secondDependency;
                this.thirdDependency = thirdDependency;
                this.fourthDependency = fourthDependency;
                this.fifthDependency = fifthDependency;
                this.sixthDependency = sixthDependency;
                break;
            default:
                this.module = module;
                this.secondDependency = secondDependency;
                this.thirdDependency = thirdDependency;
                this.fourthDependency = fourthDependency;
                this.fifthDependency = fifthDependency;
                this.sixthDependency = sixthDependency;
        }
    }

    /**
     * Nothing is cached: each call asks every provider again and constructs a new object.
     */
    @Override public Object get() {
        switch (caseIndex) {
            // Dependencies are resolved in declaration order.
            case 0: {
                SubscriptionInteractor subscriptionInteractor =
                        (SubscriptionInteractor) ((javax.inject.Provider) this.secondDependency).get();
                app.firebase.PurchaserInfoListener subscriptionRepo =
                        (app.firebase.PurchaserInfoListener) ((javax.inject.Provider) this.thirdDependency).get();
                logging.ErrorLogger remoteLog = (logging.ErrorLogger) ((javax.inject.Provider) this.fourthDependency).get();
                GlobalRepo globalRepo = (GlobalRepo) ((javax.inject.Provider) this.fifthDependency).get();
                analytics.AnalyticsManager analyticsManager =
                        (analytics.AnalyticsManager) ((javax.inject.Provider) this.sixthDependency).get();

                // The last argument is the Kotlin coroutines IO dispatcher.
                return new app.data.loader.DataLoader(subscriptionInteractor, subscriptionRepo, globalRepo,
                        analyticsManager, Dispatchers.getIO());
            }
            // Any index but 0 lands here, so 1 and -3 both yield a GlobalRepo.
            default: {
                app.repo.ConfigRepo configRepo = (app.repo.ConfigRepo) ((javax.inject.Provider) this.secondDependency).get();
                ReviewRepo reviewRepo = (ReviewRepo) ((javax.inject.Provider) this.thirdDependency).get();
                app.repo.ComponentRepo componentRepo =
                        (app.repo.ComponentRepo) ((javax.inject.Provider) this.fourthDependency).get();
                app.repo.FeatureRepo featureRepo = (app.repo.FeatureRepo) ((javax.inject.Provider) this.fifthDependency).get();
                app.repo.FavoriteRepo favoriteRepo =
                        (app.repo.FavoriteRepo) ((javax.inject.Provider) this.sixthDependency).get();

                // Repositories are passed in slot order: config, review, component, feature,
                // favorite.
                return new GlobalRepo(configRepo, reviewRepo, componentRepo, featureRepo,
                        favoriteRepo);
            }
        }
    }
}
