/*
 * Hands out one service per instance, chosen by the fixed caseIndex; the module is consulted only
 * for the Context. Database requests go through getFirebaseDatabase, which switches on the same
 * index to pick between the content and user database URLs.
 */
package app.di;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.revenuecat.purchases.Purchases;

import java.util.Objects;

/**
 * Produces one service per caseIndex: 0 the content database, 1 Context, 2 FirebaseCrashlytics,
 * 3 FirebaseAuth, 4 Purchases, 5 and 6 new manager objects, and anything else the user database.
 */
public final class ServiceProvider
        implements javax.inject.Provider {
    public final AppModule module;
    public final int caseIndex;

    public ServiceProvider(AppModule module, int caseIndex) {
        this.caseIndex = caseIndex;
        // Index 7 is accepted here, but generateServiceInstance has no case for it and treats it
        // like any other default index.
        switch (caseIndex) {
            case 1: {
                this.module = module;
                break;
            }
            case 2: {
                this.module = module;
                break;
            }
            case 3: {
                this.module = module;
                break;
            }
            case 4: {
                this.module = module;
                break;
            }
            case 5: {
                this.module = module;
                break;
            }
            case 6: {
                this.module = module;
                break;
            }
            case 7: {
                this.module = module;
                break;
            }
            default: {
                this.module = module;
            }
        }
    }

    /**
     * Public and also index-dependent: only index 0 gets the content database, so an instance with
     * index 3 returns FirebaseAuth from get() yet the user database here.
     */
    public com.google.firebase.database.FirebaseDatabase getFirebaseDatabase() {
        switch (caseIndex) {
            case 0: {
                return createFirebaseDatabase("https://content-db.example");
            }
            default: {
                return createFirebaseDatabase("https://user-db.example");
            }
        }
    }

    private Object generateServiceInstance() {
        switch (caseIndex) {
            case 0: {
                return getFirebaseDatabase();
            }
            case 1: {
                Context context = this.module.context;
                // Fails with NullPointerException rather than handing out a null Context from the
                // module.
                Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
                return context;
            }
            case 2: {
                // Cases 2 to 4 return library-wide shared instances, while 5 and 6 construct a new
                // object on every call.
                return com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
            }
            case 3: {
                return FirebaseAuth.getInstance();
            }
            case 4: {
                Purchases purchases = Purchases.Companion.getSharedInstance();
                Objects.requireNonNull(purchases,
                        "Cannot return null from a non-@Nullable @Provides method");
                return purchases;
            }
            case 5: {
                return new app.firebase.RemoteConfigManager();
            }
            case 6: {
                return new network.NetworkClient();
            }
            // Index 7, like any other unlisted value, reaches here and yields the user database.
            default:
                return getFirebaseDatabase();
        }
    }

    private com.google.firebase.database.FirebaseDatabase createFirebaseDatabase(String url) {
        // FirebaseDatabase.getInstance returns the default app's database for this URL, the same
        // object on repeated calls with the same URL.
        return com.google.firebase.database.FirebaseDatabase.getInstance(url);
    }

    @Override public Object get() {
        return generateServiceInstance();
    }
}
