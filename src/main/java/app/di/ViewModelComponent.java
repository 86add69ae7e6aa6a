/*
 * Supplies ReviewFragment with one shared review view-model factory built from values of a parent
 * MainComponent. Two adapters forward get() to the parent's analyticsManager() and
 * subscriptionService() and reject null. The subscription adapter feeds a memoized
 * ReviewModuleProvider, and PairFactory id 7 joins that with analytics inside a single
 * ReviewEntryFactory. The builder needs the parent via setParentComponent and falls back to a
 * default ReviewModule.
 */
package app.di;

import app.data.loader.SubscriptionService;

import analytics.AnalyticsManager;
import factories.PairFactory;
import app.review.listeners.ReviewEntryFactory;
import app.review.listeners.ReviewViewModel;
import ru.calmedor.valtalia.android.ui.review.ReviewFragment;
import reviewmodule.ReviewModule;
import reviewmodule.ReviewModuleProvider;

import java.util.Objects;


public final class ViewModelComponent implements ViewModelSubcomponent {
    /**
     * Stored along with the parent; initialize also receives both as arguments.
     */
    public final ReviewModule reviewModule;
    public final MainComponent mainComponent;
    /**
     * Returns the one ReviewEntryFactory created in initialize.
     */
    public javax.inject.Provider<ReviewViewModel.ReviewViewModelFactory> reviewEntryFactoryProvider;

    /**
     * Looks up the parent on each get(); a null answer throws NullPointerException before it can
     * reach PairFactory.
     */
    public static final class AnalyticsManagerProvider implements javax.inject.Provider {
        public final MainComponent mainComponent;

        public AnalyticsManagerProvider(MainComponent mainComponent) {
            this.mainComponent = mainComponent;
        }

        @Override
        public Object get() {
            AnalyticsManager analyticsManager = this.mainComponent.analyticsManager();
            Objects.requireNonNull(analyticsManager, "Cannot return null from a non-@Nullable component method");
            return analyticsManager;
        }
    }

    /**
     * Feeds ReviewModuleProvider, following the same null-rejecting pattern as the analytics
     * adapter.
     */
    public static final class SubscriptionServiceProvider implements javax.inject.Provider {
        public final MainComponent mainComponent;

        public SubscriptionServiceProvider(MainComponent mainComponent) {
            this.mainComponent = mainComponent;
        }

        @Override
        public Object get() {
            SubscriptionService subscriptionService = this.mainComponent.subscriptionService();
            Objects.requireNonNull(subscriptionService, "Cannot return null from a non-@Nullable component method");
            return subscriptionService;
        }
    }

    public static final class Builder {
        public ReviewModule reviewModule;
        public MainComponent mainComponent;

        public Builder(ViewModelComponentToken token) {
        }

        public ViewModelSubcomponent build() {
            if (this.reviewModule == null) {
                // A missing ReviewModule is replaced by a default, but the parent is mandatory and
                // checked next.
                this.reviewModule = new ReviewModule(9);
            }
            dagger.internal.Preconditions.checkBuilderRequirement(this.mainComponent, MainComponent.class);
            return new ViewModelComponent(this.reviewModule, this.mainComponent, null);
        }

        /**
         * Returns this so it chains into build().
         */
        public Builder setParentComponent(MainComponent mainComponent) {
            this.mainComponent = mainComponent;
            return this;
        }
    }

    public static Builder builder() {
        return new Builder(null);
    }

    public ViewModelComponent(ReviewModule reviewModule, MainComponent mainComponent, ViewModelComponentToken token) {
        this.reviewModule = reviewModule;
        this.mainComponent = mainComponent;
        initialize(reviewModule, mainComponent);
    }

    private void initialize(final ReviewModule reviewModule, final MainComponent mainComponent) {
        SubscriptionServiceProvider subscriptionServiceProvider = new SubscriptionServiceProvider(mainComponent);
        // The review module provider reaches the subscription service only through the adapter
        // above, and is wrapped in dagger.internal.DoubleCheck once.
        javax.inject.Provider localProvider = new ReviewModuleProvider(reviewModule, subscriptionServiceProvider);
        javax.inject.Provider serviceProvider = !(localProvider instanceof dagger.internal.DoubleCheck) ? dagger.internal.DoubleCheck.provider(localProvider) : localProvider;
        AnalyticsManagerProvider analyticsManagerProvider = new AnalyticsManagerProvider(mainComponent);
        // PairFactory id 7 combines the review provider and analytics. One ReviewEntryFactory is
        // created per component and handed to an InstanceFactory.
        PairFactory pairFactory = new PairFactory(serviceProvider, analyticsManagerProvider, 7);
        ReviewEntryFactory reviewEntryFactory = new ReviewEntryFactory(pairFactory);
        // InstanceFactory.create rejects a null instance, and its get() returns that same object
        // on every call.
        this.reviewEntryFactoryProvider = dagger.internal.InstanceFactory.create(reviewEntryFactory);
    }

    @Override
    public void inject(ReviewFragment fragment) {
        // Every ReviewFragment injected by one component instance receives the same factory
        // object.
        fragment.viewModelFactory = this.reviewEntryFactoryProvider.get();
    }
}
