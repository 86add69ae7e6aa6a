package app.di;

import app.data.loader.GlobalRepo;
import app.data.loader.SubscriptionInteractor;

import kotlinx.coroutines.Dispatchers;

import java.util.Objects;

import app.repo.ReviewRepo;

/**
 * As a provider, caseIndex picks the interactor that get() builds.
 */
public final class InteractorProvider
        implements javax.inject.Provider {
    public final Object module;
    public final Object secondDependency;
    public final Object thirdDependency;
    public final Object fourthDependency;
    public final Object fifthDependency;
    public final Object sixthDependency;
    public final int caseIndex;

    /**
     * Index 0 selects PurchaseInteractor, and any other value selects ContentInteractor. Both
     * branches store the same six providers.
     */
    public InteractorProvider(AppModule module, javax.inject.Provider secondDependency, javax.inject.Provider thirdDependency,
                              javax.inject.Provider fourthDependency, javax.inject.Provider fifthDependency, javax.inject.Provider sixthDependency,
                              int i) {
        caseIndex = i;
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

    @Override public Object get() {
        switch (caseIndex) {
            // Dependencies are resolved in declaration order before the null checks, so each
            // provider's get() runs even when a later check fails.
            case 0: {
                AppModule instance = (AppModule) this.module;
                SubscriptionInteractor subscriptionInteractor =
                        (SubscriptionInteractor) ((javax.inject.Provider) this.secondDependency).get();
                app.firebase.PurchaserInfoListener subscriptionRepo =
                        (app.firebase.PurchaserInfoListener) ((javax.inject.Provider) this.thirdDependency).get();
                logging.ErrorLogger remoteLog = (logging.ErrorLogger) ((javax.inject.Provider) this.fourthDependency).get();
                GlobalRepo globalRepo = (GlobalRepo) ((javax.inject.Provider) this.fifthDependency).get();
                analytics.AnalyticsManager analyticsManager =
                        (analytics.AnalyticsManager) ((javax.inject.Provider) this.sixthDependency).get();

                Objects.requireNonNull(instance);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(subscriptionInteractor, "subscriptionInteractor");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(subscriptionRepo, "subscriptionRepo");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(remoteLog, "remoteLog");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(globalRepo, "globalRepo");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(analyticsManager, "analyticsManager");

                return new app.data.loader.DataLoader(subscriptionInteractor, subscriptionRepo, globalRepo,
                        analyticsManager, Dispatchers.getIO());
            }
            default: {
                AppModule instance = (AppModule) this.module;
                app.repo.ConfigRepo configRepo = (app.repo.ConfigRepo) ((javax.inject.Provider) this.secondDependency).get();
                ReviewRepo reviewRepo = (ReviewRepo) ((javax.inject.Provider) this.thirdDependency).get();
                app.repo.ComponentRepo componentRepo =
                        (app.repo.ComponentRepo) ((javax.inject.Provider) this.fourthDependency).get();
                app.repo.FeatureRepo featureRepo = (app.repo.FeatureRepo) ((javax.inject.Provider) this.fifthDependency).get();
                app.repo.FavoriteRepo favoriteRepo =
                        (app.repo.FavoriteRepo) ((javax.inject.Provider) this.sixthDependency).get();

                Objects.requireNonNull(instance);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(configRepo, "configRepo");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reviewRepo, "reviewRepo");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(componentRepo, "componentRepo");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(featureRepo, "featureRepo");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(favoriteRepo, "favoriteRepo");

                return new GlobalRepo(configRepo, reviewRepo, componentRepo, featureRepo,
                        favoriteRepo);
            }
        }
    }
}
