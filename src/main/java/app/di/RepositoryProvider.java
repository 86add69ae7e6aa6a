/*
 * Builds one of seven data objects on each get() call, chosen by a fixed caseIndex, from three
 * injected providers. Indices 0, 1, 3 and 5 combine the remote content source, a file data source
 * and a DAO from the app database into a repository. Index 2 builds the favourites repository,
 * index 4 the remote content source itself, and any other index a listener built from the user
 * database, auth and the app's installer package. Since the constructor accepts raw providers,
 * what each slot must yield depends on caseIndex, and a mismatch surfaces only as a
 * ClassCastException when get() runs.
 */
package app.di;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.firebase.auth.FirebaseAuth;

import kotlinx.coroutines.Dispatchers;

import java.util.Objects;

import ru.calmedor.valtalia.android.data.local.AppDatabase;

import app.repo.FavoriteRepo;
import app.repo.FeatureRepo;
import app.repo.ReviewRepo;

public final class RepositoryProvider
        implements javax.inject.Provider {
    /**
     * Read only by the default branch of generateRepoInstance, which rejects a null module.
     */
    public final AppModule module;
    /**
     * The type arguments on these three fields hold only for indices 0, 1, 3 and 5; other indices
     * store providers of other types here and cast through Object to read them.
     */
    public final javax.inject.Provider<app.firebase.FirebaseContentSource> remoteRepoProvider;
    public final javax.inject.Provider<app.data.DataSource> fileRepoProvider;
    public final javax.inject.Provider<AppDatabase> localRepoProvider;
    public final int caseIndex;

    /**
     * Every branch stores the same four providers, so caseIndex only decides which repository
     * get() later builds. An index outside 1-6 still stores them through the default branch.
     */
    public RepositoryProvider(AppModule module, javax.inject.Provider remoteRepoProvider, javax.inject.Provider fileRepoProvider,
                              javax.inject.Provider localRepoProvider, int caseIndex) {
        this.caseIndex = caseIndex;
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
     * Each call requests every dependency afresh from its provider and constructs a new object;
     * nothing is kept between calls.
     */
    private Object generateRepoInstance() {
        switch (caseIndex) {
            case 0: {
                app.firebase.FirebaseContentSource remoteRepo = remoteRepoProvider.get();
                app.data.DataSource fileRepo = fileRepoProvider.get();
                AppDatabase database = localRepoProvider.get();

                // Indices 1, 3 and 5 repeat this shape and differ only in the repository class and
                // the DAO taken from the database: config, product feature and review.
                return new app.repo.ComponentRepo(remoteRepo, fileRepo, database.getComponentDao(), Dispatchers.getIO());
            }
            case 1: {
                app.firebase.FirebaseContentSource remoteRepo = remoteRepoProvider.get();
                app.data.DataSource fileRepo = fileRepoProvider.get();
                AppDatabase cache = localRepoProvider.get();

                return new app.repo.ConfigRepo(remoteRepo, fileRepo, cache.getConfigDao(), Dispatchers.getIO());
            }
            case 2: {
                app.firebase.FirebaseContentSource remoteRepo = remoteRepoProvider.get();
                // Index 2 reuses the slots with other types. The second provider must yield an
                // AppDatabase and the third a network.NetworkClient, or this cast fails at get()
                // time.
                AppDatabase cache = (AppDatabase) (Object) fileRepoProvider.get();
                network.NetworkClient schedulers = (network.NetworkClient) (Object) localRepoProvider.get();

                // The favourites table is wrapped in a LocalFavoriteStore rather than passed directly,
                // unlike the other repositories here.
                app.repo.LocalFavoriteStore localStore = new app.repo.LocalFavoriteStore(cache.getFavoriteDao());

                // Unlike the others, this constructor takes the IO dispatcher before its last
                // argument, the network client.
                return new FavoriteRepo(remoteRepo, localStore, Dispatchers.getIO(), schedulers);
            }
            case 3: {
                app.firebase.FirebaseContentSource remoteRepo = remoteRepoProvider.get();
                app.data.DataSource fileRepo = fileRepoProvider.get();
                AppDatabase database = localRepoProvider.get();

                return new FeatureRepo(remoteRepo, fileRepo, database.getProductFeatureDao(), Dispatchers.getIO());
            }
            case 4: {
                // Index 4 expects two com.google.firebase.database.FirebaseDatabase providers and a FirebaseAuth provider in the three
                // slots.
                com.google.firebase.database.FirebaseDatabase contentDb = (com.google.firebase.database.FirebaseDatabase) (Object) remoteRepoProvider.get();
                com.google.firebase.database.FirebaseDatabase userDb = (com.google.firebase.database.FirebaseDatabase) (Object) fileRepoProvider.get();
                FirebaseAuth auth = (FirebaseAuth) (Object) localRepoProvider.get();

                // Its result is the type the first slot yields for indices 0, 1, 2, 3 and 5, so an
                // instance with index 4 can serve as their remoteRepoProvider. Both databases
                // share one type, so swapping the first two providers would swap the content and
                // user roles without any error.
                return new app.firebase.FirebaseContentSource(contentDb, userDb, auth);
            }
            case 5: {
                app.firebase.FirebaseContentSource remoteRepo = remoteRepoProvider.get();
                app.data.DataSource fileRepo = fileRepoProvider.get();
                AppDatabase localRepo = localRepoProvider.get();

                return new ReviewRepo(remoteRepo, fileRepo, localRepo.getReviewDao(), Dispatchers.getIO());
            }
            // Any index other than 0-5, including 6, builds the user-account repository. Its slots
            // must hold com.google.firebase.database.FirebaseDatabase, FirebaseAuth and Context providers.
            default: {
                AppModule instance = this.module;
                com.google.firebase.database.FirebaseDatabase userDb = (com.google.firebase.database.FirebaseDatabase) (Object) remoteRepoProvider.get();
                FirebaseAuth auth = (FirebaseAuth) (Object) fileRepoProvider.get();
                Context context = (Context) (Object) localRepoProvider.get();

                // Throws NullPointerException if the module is null, before any package lookup.
                Objects.requireNonNull(instance);
                // These Kotlin checks run after all three providers have been called, and throw
                // with the named parameter in the message if one returned null.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userDb, "userDb");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(auth, "auth");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");

                PackageManager pm = context.getPackageManager();
                String pn = context.getPackageName();
                // Asks the package manager which package installed this app; the answer is null
                // when none is recorded.
                String installer = pm.getInstallerPackageName(pn);

                // Replacing null with an empty string means PurchaserInfoListener never receives a
                // null installer.
                if (installer == null) {
                    installer = "";
                }

                return new app.firebase.PurchaserInfoListener(userDb, auth, installer);
            }
        }
    }

    /**
     * Delegates entirely to generateRepoInstance, so each get() yields a new object.
     */
    @Override public Object get() {
        return generateRepoInstance();
    }
}
