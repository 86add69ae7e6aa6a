/*
 * Builds a DiscreteFilterViewModel for a given CompositeFilter, taking the resource provider and
 * analytics manager from the shared dependency providers.
 */
package app.filter2;

import app.filter.CompositeFilter;
import app.resources.ResourceProvider;
import analytics.AnalyticsManager;
import di.DependencyProviders;

public final class FilterViewModelFactory implements DiscreteFilterViewModel.ViewModelFactory {
    public final DependencyProviders dependencies;

    public FilterViewModelFactory(DependencyProviders dependencyProviders) {
        this.dependencies = dependencyProviders;
    }

    @Override // app.filter2.DiscreteFilterViewModel.ViewModelFactory
    public DiscreteFilterViewModel create(CompositeFilter compositeFilter) {
        // Both dependencies are fetched from their providers on each create call, then cast to the
        // constructor's parameter types.
        return new DiscreteFilterViewModel(compositeFilter, (ResourceProvider) this.dependencies.resourceProvider.get(), (AnalyticsManager) this.dependencies.analyticsManager.get());
    }
}
