/*
 * Builds ReviewViewModel instances for a uid and a selected component, taking a LoginStore and an
 * AnalyticsManager from the dependency providers.
 */
package app.review.listeners;

import analytics.AnalyticsManager;

import di.DependencyProviders;

import app.data.loader.LoginStore;

/**
 * Фабрика ReviewViewModel.
 */
public final class ReviewEntryFactory implements ReviewViewModel.ReviewViewModelFactory {

	public final DependencyProviders dependencies;

	public ReviewEntryFactory(DependencyProviders dependencies) {
		this.dependencies = dependencies;
	}

	@Override
	public ReviewViewModel create(String uid, String selectedComponent) {
		// The providers are queried on each create call, and the casts fail at runtime if a
		// provider yields another type.
		LoginStore loginStore = (LoginStore) dependencies.loginStoreProvider.get();
		AnalyticsManager analyticsManager = (AnalyticsManager) dependencies.analyticsManagerProvider.get();
		return new ReviewViewModel(uid, selectedComponent, loginStore, analyticsManager);
	}
}
