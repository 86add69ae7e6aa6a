package app.di;

import android.content.Context;

import app.data.loader.GlobalRepository;
import app.data.loader.SubscriptionInteractor;

import f7.m0_2;

import java.io.File;
import java.util.Objects;

import app.repo.ReviewRepository;

import w1.f1_2;
import w1.h0_2;
import w1.v1_2;
import w1.w0_2;

import z1.w_2;
import z1.y_2;
import z1.z_2;

/**
 * Serves two roles. As a provider, caseIndex picks the interactor that get() builds. As a z_2, b()
 * assembles a w0_2 from six z_2 dependencies.
 */
public final class InteractorProvider
        implements javax.inject.Provider,
        z_2 {
    public final Object module;
    public final Object secondDependency;
    public final Object thirdDependency;
    public final Object fourthDependency;
    public final Object fifthDependency;
    public final Object sixthDependency;
    public final int caseIndex;

    /**
     * Fixes caseIndex at 2. b() requires all six arguments to be z_2, and the fourth must also be
     * a v1_2.
     */
    public InteractorProvider(z_2 module, z_2 secondDependency, z_2 thirdDependency,
                              z_2 fourthDependency, z_2 fifthDependency, z_2 sixthDependency) {
        caseIndex = 2;
        this.module = module;
        this.secondDependency = secondDependency;
        this.thirdDependency = thirdDependency;
        this.fourthDependency = fourthDependency;
        this.fifthDependency = fifthDependency;
        this.sixthDependency = sixthDependency;
    }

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
                app.firebase.SubscriptionRepository subscriptionRepo =
                        (app.firebase.SubscriptionRepository) ((javax.inject.Provider) this.thirdDependency).get();
                v7.RemoteLog remoteLog = (v7.RemoteLog) ((javax.inject.Provider) this.fourthDependency).get();
                GlobalRepository globalRepo = (GlobalRepository) ((javax.inject.Provider) this.fifthDependency).get();
                analytics.AnalyticsManager analyticsManager =
                        (analytics.AnalyticsManager) ((javax.inject.Provider) this.sixthDependency).get();

                Objects.requireNonNull(instance);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(subscriptionInteractor, "subscriptionInteractor");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(subscriptionRepo, "subscriptionRepo");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(remoteLog, "remoteLog");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(globalRepo, "globalRepo");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(analyticsManager, "analyticsManager");

                return new app.data.loader.PurchaseInteractor(subscriptionInteractor, subscriptionRepo, globalRepo,
                        analyticsManager, m0_2.c);
            }
            default: {
                AppModule instance = (AppModule) this.module;
                app.repo.ConfigRepository configRepo = (app.repo.ConfigRepository) ((javax.inject.Provider) this.secondDependency).get();
                ReviewRepository reviewRepo = (ReviewRepository) ((javax.inject.Provider) this.thirdDependency).get();
                app.repo.ComponentRepository componentRepo =
                        (app.repo.ComponentRepository) ((javax.inject.Provider) this.fourthDependency).get();
                app.repo.FeatureRepository featureRepo = (app.repo.FeatureRepository) ((javax.inject.Provider) this.fifthDependency).get();
                app.repo.FavoriteRepository favoriteRepo =
                        (app.repo.FavoriteRepository) ((javax.inject.Provider) this.sixthDependency).get();

                Objects.requireNonNull(instance);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(configRepo, "configRepo");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reviewRepo, "reviewRepo");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(componentRepo, "componentRepo");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(featureRepo, "featureRepo");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(favoriteRepo, "favoriteRepo");

                return new app.data.loader.ContentInteractor(configRepo, reviewRepo, componentRepo, featureRepo,
                        favoriteRepo);
            }
        }
    }

    @Override public Object b() {
        Object obj1 = ((z_2) this.module).b();
        Object obj2 = ((z_2) this.secondDependency).b();
        Object obj3 = ((z_2) this.thirdDependency).b();
        // The fourth dependency must also implement v1_2, or this cast throws ClassCastException.
        Object obj4 = ((v1_2) (z_2) this.fourthDependency).b();
        Object obj5 = ((z_2) this.fifthDependency).b();
        Object obj6 = y_2.a((z_2) this.sixthDependency);
        Object obj7 = w0_2.g;

        String filename = (String) obj1;
        w1.m_2 settings = (w1.m_2) obj2;
        h0_2 serialization = (h0_2) obj3;
        Context context = (Context) obj4;
        f1_2 logger = (f1_2) obj5;
        w_2 clock = (w_2) obj6;

        // Storage root: the external files dir itself, or a named child of it when a name is supplied.
        File file;
        if (filename != null) {
            // getExternalFilesDir returns null when shared storage is unavailable, and new
            // File(null, name) then yields a relative path. For the name "cache", the result is
            // normally <files dir>/cache, or just "cache" in that case.
            File externalFilesDir = context.getExternalFilesDir((String) null);
            file = new File(externalFilesDir, filename);
        } else {
            // With no name, the result is null when shared storage is unavailable, and w0_2
            // receives null.
            file = context.getExternalFilesDir((String) null);
        }

        return new w0_2(file, settings, serialization, context, logger, clock);
    }
}
