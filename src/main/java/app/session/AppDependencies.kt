/*
 * Bundles remote config, preferences, usage statistics and analytics. It records the wall-clock
 * milliseconds at which the bundle was built.
 */
package app.session

import analytics.AnalyticsManager
import app.firebase.RemoteConfigManager
import preferences.AppPreferencesStore
import preferences.PreferencesProvider

class AppDependencies(
    val remoteConfig: RemoteConfigManager,
    val preferences: AppPreferencesStore,
    val usageStatistics: PreferencesProvider,
    val analyticsManager: AnalyticsManager
) {
    val createdAt: Long = System.currentTimeMillis()
}
