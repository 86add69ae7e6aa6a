package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Objects;

import ru.calmedor.valtalia.android.data.local.AppDatabase;

import analytics.FirebaseAnalyticsTracker;
import app.auth.FirebaseAuthRepository;
import app.context.ContextHolder;
import app.data.DatabaseMigrations;
import app.data.LocalDataSource;
import app.resources.AndroidResourceProvider;
import logging.CrashlyticsErrorLogger;
import preferences.SharedAppPreferencesStore;

/**
 * One class serves nine bindings, each built from a single input provider. Ids 0 to 7 select the
 * cases below. Any other id, including the 8 used for resources, falls to the default branch.
 */
public final class SwitchingProvider implements javax.inject.Provider {
    public final int switchId;
    public final AppModule module;
    public final javax.inject.Provider inputProvider;

    /**
     * Every branch stores the same two fields, so the id has no effect until get().
     */
    public SwitchingProvider(AppModule module, javax.inject.Provider inputProvider, int id) {
        switchId = id;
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
            // type fails with ClassCastException at get(). module is checked for null in every
            // case but is not otherwise read.
            case 0:
                {
                    AppModule module = this.module;
                    Context context = (Context) inputProvider.get();
                    Objects.requireNonNull(module);
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                    // FirebaseAnalytics.getInstance returns one shared instance per process, so
                    // each tracker built here wraps the same analytics object.
                    FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(instance, "getInstance(context)");
                    return new FirebaseAnalyticsTracker(instance);
                }
            case 1:
                {
                    AppModule module = this.module;
                    FirebaseAuth auth = (FirebaseAuth) inputProvider.get();
                    Objects.requireNonNull(module);
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(auth, "firebaseAuth");
                    return new FirebaseAuthRepository(auth);
                }
            case 2:
                {
                    AppModule module = this.module;
                    Context context = (Context) inputProvider.get();
                    Objects.requireNonNull(module);
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                    AssetManager assets = context.getAssets();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(assets, "context.assets");
                    return new LocalDataSource(assets);
                }
            case 3:
                {
                    AppModule module = this.module;
                    Context context = (Context) inputProvider.get();
                    Objects.requireNonNull(module);
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                    // The file name "sa_db" ties this to stored data: renaming it opens a fresh
                    // database. Only the 1-to-2 migration is registered, and a version upgrade
                    // Room cannot find a migration for fails when the database is opened.
                    RoomDatabase database = Room.databaseBuilder(context, AppDatabase.class, "sa_db")
                            .addMigrations(DatabaseMigrations.MIGRATION_1_2).build();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(database, "databaseBuilder(context,\u20261_2)\n            .build()");
                    return (AppDatabase) database;
                }
            case 4:
                {
                    AppModule module = this.module;
                    Context context = (Context) inputProvider.get();
                    Objects.requireNonNull(module);
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                    return new ContextHolder(context);
                }
            case 5:
                {
                    AppModule module = this.module;
                    Context context = (Context) inputProvider.get();
                    Objects.requireNonNull(module);
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                    // Mode 0 is Context.MODE_PRIVATE. Renaming "skin_advisor_pref" would point the
                    // store at a file without the saved values.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("skin_advisor_pref", 0);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026f\", Context.MODE_PRIVATE)");
                    return sharedPreferences;
                }
            case 6:
                {
                    AppModule module = this.module;
                    SharedPreferences preferences = (SharedPreferences) inputProvider.get();
                    Objects.requireNonNull(module);
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(preferences, "sharedPreferences");
                    return new SharedAppPreferencesStore(preferences);
                }
            case 7:
                {
                    AppModule module = this.module;
                    com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics = (com.google.firebase.crashlytics.FirebaseCrashlytics) inputProvider.get();
                    Objects.requireNonNull(module);
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(crashlytics, "crashlytics");
                    // The input must be a com.google.firebase.crashlytics.FirebaseCrashlytics. The first constructor argument is fixed at
                    // false.
                    return new CrashlyticsErrorLogger(false, crashlytics);
                }
            // Reached for id 8 and for any unknown id; expects a Context input.
            default:
                {
                    AppModule module = this.module;
                    Context context = (Context) inputProvider.get();
                    Objects.requireNonNull(module);
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                    return new AndroidResourceProvider(context);
                }
        }
    }
}
