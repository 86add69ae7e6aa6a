/*
 * Supplies a new PreferencesProvider on each get() and asks the wrapped provider for
 * SharedPreferences every time, so this factory keeps no instance of its own.
 */
package switching;

import android.content.SharedPreferences;
import javax.inject.Provider;
import preferences.PreferencesProvider;

/**
 * Wraps the app's SharedPreferences in a PreferencesProvider on every get().
 */
public final class SingleFactory implements Provider<PreferencesProvider> {
    public final Provider<SharedPreferences> preferencesProvider;
    public final int id;

    public SingleFactory(Provider<SharedPreferences> preferencesProvider, int id) {
        this.preferencesProvider = preferencesProvider;
        this.id = id;
    }

    @Override
    public PreferencesProvider get() {
        return new PreferencesProvider(preferencesProvider.get());
    }
}
