/*
 * Builds one of several Android and Firebase bindings from a single input provider, chosen by an
 * integer id. The constructor only stores the module, input and id, and all work, including
 * reading the input, is deferred to get(). AppComponent wraps each instance in DoubleCheck, so
 * there each instance's get() runs at most once.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.room.Room;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;


import ru.calmedor.valtalia.android.data.local.AppDatabase;

import analytics.FirebaseAnalyticsTracker;
import app.auth.FirebaseAuthRepository;
import app.context.ContextHolder;
import app.data.DatabaseMigrations;
import app.data.LocalDataSource;
import app.resources.AndroidResourceProvider;
import logging.CrashlyticsErrorLogger;
import preferences.SharedAppPreferencesStore;

public final class SwitchingProvider implements javax.inject.Provider {
    /**
     * Selects the branch in get(). Ids 0 to 7 have their own cases, and any other id falls to
     * default.
     */
    public final int switchId;
    public final AppModule module;
    /**
     * The single dependency. Its value type must match what the chosen case casts to.
     */
    public final javax.inject.Provider inputProvider;

    public SwitchingProvider(AppModule module, javax.inject.Provider inputProvider, int id) {
        switchId = id;
        // Every branch stores the same fields, so the id is not checked here; an unknown id only
        // shows up in get() as the default branch.
        switch (id) {
            case 1:
                this.module = module;
                this.inputProvider = inputProvider;
                return;
            case 2:
                this.module = module;
                this.inputProvider = inputProvider;
                return;
            case 3:
                this.module = module;
                this.inputProvider = inputProvider;
                return;
            case 4:
                this.module = module;
                this.inputProvider = inputProvider;
                return;
            case 5:
                this.module = module;
                this.inputProvider = inputProvider;
                return;
            case 6:
                this.module = module;
                this.inputProvider = inputProvider;
                return;
            case 7:
                this.module = module;
                this.inputProvider = inputProvider;
                return;
            case 8:
                this.module = module;
                this.inputProvider = inputProvider;
                return;
            default:
                this.module = module;
                this.inputProvider = inputProvider;
                return;
        }
    }

    // The id picks which binding is created from the single input provider.
    @Override
    public Object get() {
        switch (switchId) {
            // Each case casts the input's value to the type it needs, so a provider of another
            // type fails with ClassCastException at get().
            case 0:
                {
                    // FirebaseAnalytics.getInstance returns the shared analytics instance for the
                    // context, which is wrapped in a new tracker.
                    Context context = (Context) inputProvider.get();
                    return new FirebaseAnalyticsTracker(FirebaseAnalytics.getInstance(context));
                }
            case 1:
                {
                    FirebaseAuth auth = (FirebaseAuth) inputProvider.get();
                    return new FirebaseAuthRepository(auth);
                }
            case 2:
                {
                    Context context = (Context) inputProvider.get();
                    // Only the Context's AssetManager is passed on, not the Context itself.
                    return new LocalDataSource(context.getAssets());
                }
            case 3:
                {
                    Context context = (Context) inputProvider.get();
                    // The name "sa_db" selects the database file, and MIGRATION_1_2 is the only
                    // migration registered, so Room can upgrade a version 1 file to version 2
                    // through it.
                    return Room.databaseBuilder(context, AppDatabase.class, "sa_db")
                            .addMigrations(DatabaseMigrations.MIGRATION_1_2).build();
                }
            case 4:
                {
                    Context context = (Context) inputProvider.get();
                    return new ContextHolder(context);
                }
            case 5:
                {
                    Context context = (Context) inputProvider.get();
                    // Renaming "skin_advisor_pref" would point the store at a file without the saved
                    // values.
                    return context.getSharedPreferences("skin_advisor_pref", Context.MODE_PRIVATE);
                }
            case 6:
                {
                    SharedPreferences preferences = (SharedPreferences) inputProvider.get();
                    return new SharedAppPreferencesStore(preferences);
                }
            case 7:
                {
                    com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics = (com.google.firebase.crashlytics.FirebaseCrashlytics) inputProvider.get();
                    // The input must be a com.google.firebase.crashlytics.FirebaseCrashlytics. The first constructor argument is fixed at
                    // false.
                    return new CrashlyticsErrorLogger(false, crashlytics);
                }
            default:
                {
                    // Reached by id 8 and by any other unlisted id.
                    Context context = (Context) inputProvider.get();
                    return new AndroidResourceProvider(context);
                }
        }
    }
}
