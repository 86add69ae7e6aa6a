package app.di;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.firebase.auth.FirebaseAuth;

import f7.m0_2;

import java.util.Objects;

import ru.calmedor.valtalia.android.data.local.AppDatabase;

import app.repo.CachedRepository;
import app.repo.FeatureRepository;
import app.repo.ReviewRepository;

/**
 * Builds one of several repositories chosen by caseIndex. Each get() constructs a fresh instance,
 * and nothing is cached here.
 */
public final class RepositoryProvider
        implements j6.a_2 {
    public final AppModule module;
    public final j6.a_2<app.firebase.FirebaseContentSource> remoteRepoProvider;
    public final j6.a_2<app.data.DataSource> fileRepoProvider;
    public final j6.a_2<AppDatabase> localRepoProvider;
    public final int caseIndex;

    /**
     * Every branch stores the same four providers, so i only decides which repository get() later
     * builds. An index outside 1-6 still stores them through the default branch.
     */
    public RepositoryProvider(AppModule module, j6.a_2 remoteRepoProvider, j6.a_2 fileRepoProvider,
                              j6.a_2 localRepoProvider, int i) {
        caseIndex = i;
        switch (caseIndex) {
            case 1: {
                this.module = module;
                this.remoteRepoProvider = remoteRepoProvider;
                this.fileRepoProvider = fileRepoProvider;
                this.localRepoProvider = localRepoProvider;
                break;
            }
            case 2: {
                this.module = module;
                this.remoteRepoProvider = remoteRepoProvider;
                this.fileRepoProvider = fileRepoProvider;
                this.localRepoProvider = localRepoProvider;
                break;
            }
            case 3: {
                this.module = module;
                this.remoteRepoProvider = remoteRepoProvider;
                this.fileRepoProvider = fileRepoProvider;
                this.localRepoProvider = localRepoProvider;
                break;
            }
            case 4: {
                this.module = module;
                this.remoteRepoProvider = remoteRepoProvider;
                this.fileRepoProvider = fileRepoProvider;
                this.localRepoProvider = localRepoProvider;
                break;
            }
            case 5: {
                this.module = module;
                this.remoteRepoProvider = remoteRepoProvider;
                this.fileRepoProvider = fileRepoProvider;
                this.localRepoProvider = localRepoProvider;
                break;
            }
            case 6: {
                this.module = module;
                this.remoteRepoProvider = remoteRepoProvider;
                this.fileRepoProvider = fileRepoProvider;
                this.localRepoProvider = localRepoProvider;
                break;
            }
            default: {
                this.module = module;
                this.remoteRepoProvider = remoteRepoProvider;
                this.fileRepoProvider = fileRepoProvider;
                this.localRepoProvider = localRepoProvider;
            }
        }
    }

    /**
     * All three providers are resolved before any check runs, so their get() side effects happen
     * even when module is null.
     */
    private Object generateRepoInstance() {
        switch (caseIndex) {
            case 0: {
                AppModule instance = this.module;
                app.firebase.FirebaseContentSource remoteRepo = remoteRepoProvider.get();
                app.data.DataSource fileRepo = fileRepoProvider.get();
                AppDatabase database = localRepoProvider.get();

                // A null module surfaces only here, on a get() call, not when the provider is
                // constructed.
                Objects.requireNonNull(instance);
                v6.j_2.e(remoteRepo, "remoteRepo");
                v6.j_2.e(fileRepo, "fileRepo");
                v6.j_2.e(database, "localRepo");

                return new app.repo.ComponentRepository(remoteRepo, fileRepo, database.getSkinDao(), m0_2.c);
            }
            case 1: {
                AppModule instance = this.module;
                app.firebase.FirebaseContentSource remoteRepo = remoteRepoProvider.get();
                app.data.DataSource fileRepo = fileRepoProvider.get();
                AppDatabase cache = localRepoProvider.get();

                Objects.requireNonNull(instance);
                v6.j_2.e(remoteRepo, "remoteRepo");
                v6.j_2.e(fileRepo, "fileRepo");
                v6.j_2.e(cache, "cache");

                return new app.repo.ConfigRepository(remoteRepo, fileRepo, cache.getComponentDao(), m0_2.c);
            }
            case 2: {
                AppModule instance = this.module;
                app.firebase.FirebaseContentSource remoteRepo = remoteRepoProvider.get();
                // Index 2 reuses the slots with other types. The second provider must yield an
                // AppDatabase and the third a j8.SchedulerProvider, or this cast fails at get()
                // time.
                AppDatabase cache = (AppDatabase) (Object) fileRepoProvider.get();
                j8.SchedulerProvider schedulers = (j8.SchedulerProvider) (Object) localRepoProvider.get();

                Objects.requireNonNull(instance);
                v6.j_2.e(remoteRepo, "remoteRepo");
                v6.j_2.e(cache, "cache");
                v6.j_2.e(schedulers, "schedulers");

                // The favourites table is wrapped in a LocalStore rather than passed directly,
                // unlike the other repositories here.
                app.repo.LocalStore localStore = new app.repo.LocalStore(cache.getFavoriteDao());

                return new CachedRepository(remoteRepo, localStore, m0_2.c, schedulers);
            }
            case 3: {
                AppModule instance = this.module;
                app.firebase.FirebaseContentSource remoteRepo = remoteRepoProvider.get();
                app.data.DataSource fileRepo = fileRepoProvider.get();
                AppDatabase database = localRepoProvider.get();

                Objects.requireNonNull(instance);
                v6.j_2.e(remoteRepo, "remoteRepo");
                v6.j_2.e(fileRepo, "fileRepo");
                v6.j_2.e(database, "cache");

                return new FeatureRepository(remoteRepo, fileRepo, database.getHistoryDao(), m0_2.c);
            }
            case 4: {
                AppModule instance = this.module;
                // Index 4 expects two f3.g_2 providers and a FirebaseAuth provider in the three
                // slots.
                f3.g_2 contentDb = (f3.g_2) (Object) remoteRepoProvider.get();
                f3.g_2 userDb = (f3.g_2) (Object) fileRepoProvider.get();
                FirebaseAuth auth = (FirebaseAuth) (Object) localRepoProvider.get();

                Objects.requireNonNull(instance);
                v6.j_2.e(contentDb, "contentDb");
                v6.j_2.e(userDb, "userDb");
                v6.j_2.e(auth, "firebaseAuth");

                return new app.firebase.FirebaseRemoteRepository(contentDb, userDb, auth);
            }
            case 5: {
                AppModule instance = this.module;
                app.firebase.FirebaseContentSource remoteRepo = remoteRepoProvider.get();
                app.data.DataSource fileRepo = fileRepoProvider.get();
                AppDatabase localRepo = localRepoProvider.get();

                Objects.requireNonNull(instance);
                v6.j_2.e(remoteRepo, "remoteRepo");
                v6.j_2.e(fileRepo, "fileRepo");
                v6.j_2.e(localRepo, "localRepo");

                return new ReviewRepository(remoteRepo, fileRepo, localRepo.getNoteDao(), m0_2.c);
            }
            // Any index other than 0-5, including 6, builds the user-account repository. Its slots
            // must hold f3.g_2, FirebaseAuth and Context providers.
            default: {
                AppModule instance = this.module;
                f3.g_2 userDb = (f3.g_2) (Object) remoteRepoProvider.get();
                FirebaseAuth auth = (FirebaseAuth) (Object) fileRepoProvider.get();
                Context context = (Context) (Object) localRepoProvider.get();

                Objects.requireNonNull(instance);
                v6.j_2.e(userDb, "userDb");
                v6.j_2.e(auth, "auth");
                v6.j_2.e(context, "context");

                PackageManager pm = context.getPackageManager();
                String pn = context.getPackageName();
                String installer = pm.getInstallerPackageName(pn);

                // getInstallerPackageName returns null when no installer is recorded, for example
                // on a sideloaded build. An empty string is passed instead, so the repository
                // never receives null.
                if (installer == null) {
                    installer = "";
                }

                return new app.firebase.UserAccountRepository(userDb, auth, installer);
            }
        }
    }

    @Override public Object get() {
        return generateRepoInstance();
    }
}
