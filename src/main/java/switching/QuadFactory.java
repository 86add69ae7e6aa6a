/*
 * Builds a new AppDependencies on each get() from four untyped providers and caches nothing
 * between calls. The providers must yield, in order, a RemoteConfigManager, an
 * AppPreferencesStore, a PreferencesProvider and an AnalyticsManager. Passing them in the wrong
 * order is accepted at construction and fails only at get() with a ClassCastException.
 */
package switching;

import analytics.AnalyticsManager;
import app.firebase.RemoteConfigManager;
import app.session.AppDependencies;
import javax.inject.Provider;
import preferences.AppPreferencesStore;
import preferences.PreferencesProvider;

/**
 * Builds the main menu's AppDependencies from four providers on every get().
 */
public final class QuadFactory implements Provider<AppDependencies> {
    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final Provider fourth;
    public final int id;

    public QuadFactory(Provider first, Provider second, Provider third, Provider fourth, int id) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.id = id;
    }

    @Override
    public AppDependencies get() {
        return new AppDependencies((RemoteConfigManager) first.get(), (AppPreferencesStore) second.get(),
                (PreferencesProvider) third.get(), (AnalyticsManager) fourth.get());
    }
}
