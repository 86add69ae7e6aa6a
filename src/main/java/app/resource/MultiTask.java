/*
 * Packs many unrelated helpers into one class. A kind number, set by the constructor, decides how
 * the two untyped fields are read, and each method casts them for the one role it serves. The
 * roles include a function-call dispatcher, an ordered callback runner, a content-resolver lookup
 * with a shared cache, a latest-entry picker, injected providers that build settings, product and
 * diagnostics objects, a cross-process file lock, a marker-file helper and several path-based
 * snapshot computations. Methods that read first or second cast them without checking kind, so
 * each must be called only on an instance built for that role.
 */
package app.resource;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;

import app.data.loader.ProductDetailViewModel;
import app.data.loader.SubscriptionService;

import di.SettingsModule;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.ReferenceQueue;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import coroutine.b3_2;
import coroutine.c4_2;
import coroutine.g6_2;
import coroutine.q3_2;
import coroutine.r3_2;
import coroutine.r_2;
import coroutine.t_2;
import coroutine.w3_2;
import coroutine.y_2;

import ru.calmedor.valtalia.android.R;

import app.settings.ServiceItem;
import app.settings.ServiceSection;
import app.settings.ServiceType;
import app.settings.SettingsItem;
import app.settings.SettingsSection;
import app.settings.SettingsType;

import w1.n0_2;
import w1.p0_2;
import w1.q0_2;
import w1.x0_2;

/**
 * Multi-purpose holder of two values; {@code kind} selects which of its roles the instance plays.
 */
public class MultiTask implements w3_2, p0_2, javax.inject.Provider {

    /**
     * Kinds and their roles: 1 is the dispatcher, 2 the lookup, 3 the callback maps, 4 the picker,
     * 5 a concurrent map with a reference queue, 6 the marker file, 8 the path and source pair, 9
     * the cache pair, 10 an id with a map, 11 the lock, and 12 to 14 the providers.
     */
    public final int kind;
    /**
     * Holds whatever the constructor for the current kind stored; the casts in each method must
     * match that constructor.
     */
    public final Object first;
    public final Object second;

    /**
     * Builds the container-only kinds; any int other than 1, 3 or 5 yields two empty hash maps,
     * the layout select reads.
     */
    public MultiTask(int i) {
        kind = i;
        switch (kind) {
            case 1:
                this.first = new HashMap();
                this.second = new y_2();
                // Each handler is stored under the string of every number it lists, and a later
                // registration replaces an earlier one on a shared number, so this order decides
                // which handler wins.
                this.register(new r_2(0));
                this.register(new t_2(0));
                this.register(new n1.u_2(0));
                this.register(new r_2(1));
                this.register(new t_2(1));
                this.register(new n1.u_2(1));
                this.register(new r_2(2));
                break;
            case 3:
                this.first = new TreeMap();
                this.second = new TreeMap();
                break;
            case 5:
                this.first = new ConcurrentHashMap(16, 0.75f, 10);
                this.second = new ReferenceQueue();
                break;
            default:
                this.first = new HashMap();
                this.second = new HashMap();
                break;
        }
    }
    /**
     * Kind 2: a() takes the context from the first argument and looks up the string key b.
     */
    public MultiTask(com.google.android.gms.internal.measurement.d_2 a, String b) {
        kind = 2;
        first = a;
        second = b;
    }
    public MultiTask(q0_2 a, List b) {
        kind = 4;
        first = a;
        second = b;
    }
    /**
     * Kind 11, as returned by tryAcquireLock; unlock releases the lock and closes the channel.
     */
    public MultiTask (FileChannel channel, FileLock lock) {
        kind = 11;
        this.first = channel;
        this.second = lock;
    }
    /**
     * Kind 9: getEventSnap reads the first cache and getServerSnap reads the second.
     */
    public MultiTask (p3.a_2 a_, p3.a_2 b_) {
        kind = 9;
        this.first = a_;
        this.second = b_;
    }
    /**
     * Kind 6: the id becomes the marker file name, and the logger supplies its directory.
     */
    public MultiTask (String id, c4_2 logger){
        kind = 6;
        this.first = id;
        this.second = logger;
    }
    /**
     * Kinds 12 to 14 are providers whose get() asks the provider held in second for its input.
     */
    public MultiTask(SettingsModule a, javax.inject.Provider b) {
        kind = 12;
        this.first = a;
        this.second = b;
    }
    public MultiTask(SettingsModule a, javax.inject.Provider b, f1.a_2 c) {
        kind = 14;
        this.first = a;
        this.second = b;
    }
    public MultiTask(ProductModule a, javax.inject.Provider b) {
        kind = 13;
        this.first = a;
        this.second = b;
    }
    /**
     * Kind 8: a base path and a source. computeChild, filterSnap, mergeChildren, computeSnapshot
     * and getChildSnap resolve paths relative to it.
     */
    public MultiTask(k3.i_2 path, k3.q0_2 source) {
        kind = 8;
        this.first = path;
        this.second = source;
    }
    /**
     * Kind 10 stores the map in first and the id in second, the reverse of the parameter order.
     */
    public MultiTask(String id, Map cert) {
        kind = 10;
        this.first = cert;
        this.second = id;
    }

    /**
     * Opens the file and takes an exclusive lock on it; returns null if that fails.
     */
    public static MultiTask tryAcquireLock(Context context, String lockFileName) {
        FileChannel fileChannel = null;
        FileLock acquire = null;
        try {
            File file = new File(context.getFilesDir(), lockFileName);
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
            fileChannel = randomAccessFile.getChannel();
            // FileChannel.lock blocks until no other process holds the file. Within this JVM, an
            // overlapping lock throws OverlappingFileLockException, which lands in the catch.
            acquire = fileChannel.lock();
            // The caller owns the result and must call unlock to free both the lock and the
            // channel.
            return new MultiTask(fileChannel, acquire);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            // A partial failure is unwound in reverse: the lock if it was taken, then the channel.
            // Errors here are ignored because null is returned anyway.
            if (acquire != null) {
                try {
                    acquire.release();
                } catch (IOException unused) {
                }
            }
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException unused) {
                }
            }
            return null;
        }
    }

    /**
     * Runs the call with val as its only argument. Only an n1.f_2 result is converted through
     * f1.d_2.s; any other result gives -1, which applyAll treats like 2.
     */
    public static final int evaluateInt(b3_2 e, n1.l_2 functionCall, n1.m_2 val) {
        int i;
        n1.m_2 f = functionCall.b(e, Collections.singletonList(val));
        if (f instanceof n1.f_2) {
            i = f1.d_2.s(f.f());
        } else {
            i = -1;
        }
        return i;
    }

    /**
     * Looks up the value for the key, serving it from the cache in r3_2 when present.
     */
    @Override
    public Object a() {
        ContentResolver contentResolver = ((com.google.android.gms.internal.measurement.d_2) this.first).a.getContentResolver();
        Uri uri = r3_2.a;
        String flag = (String) this.second;
        Object j2;
        // All cache bookkeeping happens under the class lock of r3_2, so concurrent callers share
        // one generation.
        synchronized (r3_2.class) {
            // The first call creates the cache and registers the observer once. Later calls reset
            // every cache and issue a new token whenever d reads true, consuming it with
            // getAndSet.
            if (r3_2.e == null) {
                r3_2.d.set(false);
                r3_2.e = new HashMap<>();
                r3_2.j = new Object();
                contentResolver.registerContentObserver(r3_2.a, true, new q3_2());
            } else if (r3_2.d.getAndSet(false)) {
                r3_2.e.clear();
                r3_2.f.clear();
                r3_2.g.clear();
                r3_2.h.clear();
                r3_2.i.clear();
                r3_2.j = new Object();
            }
            // The token is captured under the lock and replaced on each reset, so a query that
            // began before a reset passes the old token to r3_2.a.
            j2 = r3_2.j;
            // containsKey decides a hit, so a key stored with a null value is served as null
            // without querying.
            if (r3_2.e.containsKey(flag)) {
                return r3_2.e.get(flag);
            }
            int length = r3_2.k.length;
        }
        // The query runs outside the lock, with the key as its only selection argument; the value
        // comes from column 1 of the first row.
        Cursor query = contentResolver.query(r3_2.a, null, null, new String[] { flag }, null);
        // A null cursor returns null without calling r3_2.a; an empty cursor passes null for the
        // key to r3_2.a.
        if (query != null) {
            try {
                if (!query.moveToFirst()) {
                    r3_2.a(j2, flag, null);
                } else {
                    String string = query.getString(1);
                    String a2 = (string == null || !string.equals(null)) ? string : null;
                    r3_2.a(j2, flag, a2);
                    if (a2 != null) {
                        return a2;
                    }
                }
            }
            finally {
                query.close();
            }
        }
        return null;
    }

    /**
     * Keeps, for each requested name, the entry with the highest number.
     */
    @Override
    public Object b() {
        // Kind 4 only.
        q0_2 manager = (q0_2) this.first;
        List names = (List) this.second;
        HashMap map = new HashMap<>();
        for (n0_2 state : manager.e.values()) {
            String name = state.c.a;
            if (names.contains(name)) {
                n0_2 existing = (n0_2) map.get(name);
                // A missing entry counts as -1, so a state needs a of at least 0 to be kept, and a
                // strictly higher a replaces it; ties keep the one seen first. For example, states
                // for one name with a of 3 and then 5 leave the one with 5. Requested names with
                // no qualifying state are absent from the result.
                if ((existing == null ? -1 : existing.a) < state.a) {
                    map.put(name, state);
                }
            }
        }
        return map;
    }

    @Override
    public Object get() {
        // Every kind other than 12 and 13, kind 14 included, builds the diagnostics section.
        switch (kind) {
            case 12: {
                // The context is fetched on every call, so the section and its strings are rebuilt
                // each time.
                Resources resources = ((Context) ((javax.inject.Provider) second).get()).getResources();
                return new SettingsSection(x0_2.o(new SettingsItem[] {
                        new SettingsItem(SettingsType.ABOUT_APP, resources.getString(R.string.about_app), false, 4),
                        new SettingsItem(SettingsType.PARTNERS, resources.getString(R.string.partners), false, 4),
                        new SettingsItem(SettingsType.SUBSCRIPTION, resources.getString(R.string.buy_subscription), false),
                        new SettingsItem(SettingsType.INSTAGRAM, resources.getString(R.string.instagram), false, 4),
                        new SettingsItem(SettingsType.TERMS_OF_USE, resources.getString(R.string.terms_of_use), false, 4),
                        new SettingsItem(SettingsType.PRIVACY_POLICY, resources.getString(R.string.privacy_policy), false, 4),
                        new SettingsItem(SettingsType.FEEDBACK, resources.getString(R.string.service_email_support), false, 4),
                        new SettingsItem(SettingsType.SERVICE, resources.getString(R.string.diagnostics), false, 4)}));
            }
            case 13: {
                // Kind 13: the provider yields the service whose getters feed the view model's
                // constructor.
                SubscriptionService globalRepo = (SubscriptionService) ((javax.inject.Provider) second).get();
                return new ProductDetailViewModel(globalRepo.getConfig(), globalRepo.getReviews(), globalRepo.getComponents(), globalRepo.getProductFeatures(), globalRepo.getFavoriteRepo());
            }
            default: {
                Context context = (Context) ((javax.inject.Provider) second).get();
                m2.f_2 user = FirebaseAuth.getInstance().f;
                // First letter of the build type, or 'n' when it is empty
                Character buildTypeInitial;
                if (d7.j_2.v("release") >= 0) {
                    buildTypeInitial = "release".charAt(0);
                } else {
                    buildTypeInitial = null;
                }
                String appVersion = (buildTypeInitial == null ? 'n' : buildTypeInitial.charValue()) + " 1.13.0 (35)";
                String supportEmail = context.getString(R.string.support_email);
                String osVersion = "Android " + Build.VERSION.RELEASE + " (sdk-" + Build.VERSION.SDK_INT + ")";
                String manufacturer = Build.MANUFACTURER;
                // Null build fields become empty strings so that the concatenations below never
                // print the word null.
                if (manufacturer == null) {
                    manufacturer = "";
                }
                String model = Build.MODEL;
                if (model == null) {
                    model = "";
                }
                // Unless the check on model and manufacturer passes, the manufacturer is put
                // before the model, separated by a space.
                if (!d7.g_2.t(model, manufacturer, false, 2)) {
                    model = manufacturer + " " + model;
                }
                Resources resources = context.getResources();
                String login;
                // Login shows a dash when there is no user object or it gives no value; config
                // version and subscription status are always dashes.
                if (user == null || (login = user.j()) == null) {
                    login = "-";
                }
                return new ServiceSection(x0_2.o(new ServiceItem[] {
                        new ServiceItem(ServiceType.LOGIN, resources.getString(R.string.service_user), login),
                        new ServiceItem(ServiceType.APP_VERSION, resources.getString(R.string.service_app_version), appVersion),
                        new ServiceItem(ServiceType.CONFIG_VERSION, resources.getString(R.string.service_config), "-"),
                        new ServiceItem(ServiceType.OS_VERSION, resources.getString(R.string.service_os_version), osVersion),
                        new ServiceItem(ServiceType.PHONE_MODEL, resources.getString(R.string.service_phone_model), model),
                        new ServiceItem(ServiceType.EMAIL_SUPPORT, resources.getString(R.string.service_email_support), supportEmail),
                        new ServiceItem(ServiceType.SUBSCRIPTION_STATUS, resources.getString(R.string.service_subscription), "-")}));
            }
        }
    }

    /**
     * Kind 8: a non-null result from source.a.s for the child path is returned as is. Otherwise
     * the child is built from the complete cache only when completeCache.a accepts the key, else
     * the result is null.
     */
    public s3.n_2 computeChild(s3.b_2 childKey, p3.a_2 completeCache) {
        k3.i_2 k = ((k3.i_2)first).h(childKey);
        k3.q0_2 source = (k3.q0_2)second;
        s3.n_2 exact = source.a.s(k);
        if (exact == null) {
            if (completeCache.a(childKey)) {
                s3.n_2 completeNode = completeCache.a.n.n(childKey);
                // The cached child node is passed through the object that source.a.j gives for the
                // same path.
                exact = source.a.j(k).g(completeNode);
            } else {
                exact = null;
            }
        }
        return exact;
    }

    public s3.n_2 filterSnap(s3.n_2 snap) {
        k3.q0_2 source = (k3.q0_2)second;
        List<Long> list = Collections.emptyList();
        // An empty list and false are passed on every call.
        return source.a((k3.i_2)first, snap, list, false);
    }

    public s3.n_2 mergeChildren(s3.n_2 snap) {
        k3.q0_2 source = (k3.q0_2)second;
        k3.i_2 rootPath = (k3.i_2)first;
        s3.n_2 r = s3.g_2.r;
        s3.n_2 serverEventChild = source.a.s(rootPath);
        // If source.a.s gives a node for the base path, its children alone form the result, with
        // none added when p() is true; snap is then ignored.
        if (serverEventChild != null) {
            if (!serverEventChild.p()) {
                Iterator it = serverEventChild.iterator();
                while (it.hasNext()) {
                    s3.m_2 namedNode = (s3.m_2)it.next();
                    r = r.y(namedNode.a, namedNode.b);
                }
            }
        } else {
            k3.a_2 cache = source.a.j(rootPath);
            Iterator it2 = snap.iterator();
            while (it2.hasNext()) {
                s3.m_2 namedNode2 = (s3.m_2)it2.next();
                // Each snap child goes through the object for its own child path before it is
                // added.
                k3.a_2 path = cache.j(new k3.i_2(namedNode2.a));
                s3.n_2 childNode = namedNode2.b;
                s3.n_2 node = path.g(childNode);
                r = r.y(namedNode2.a, node);
            }
            ArrayList arrayList = new ArrayList();
            n3.c_2 completeSnap = cache.n;
            // Children from the complete cache are added after the snap children: all of
            // completeSnap.n when it is set, otherwise each entry of o whose tree has an n.
            if (completeSnap.n != null) {
                Iterator it3 = ((s3.n_2)completeSnap.n).iterator();
                while (it3.hasNext()) {
                    s3.m_2 namedNode3 = (s3.m_2)it3.next();
                    arrayList.add(new s3.m_2(namedNode3.a, namedNode3.b));
                }
            } else {
                Iterator it4 = completeSnap.o.iterator();
                while (it4.hasNext()) {
                    java.util.Map.Entry path2 = (java.util.Map.Entry)it4.next();
                    n3.c_2 tree = (n3.c_2)path2.getValue();
                    if (tree.n != null) {
                        arrayList.add(new s3.m_2((s3.b_2)path2.getKey(), (s3.n_2)tree.n));
                    }
                }
            }
            Iterator it5 = arrayList.iterator();
            while (it5.hasNext()) {
                s3.m_2 namedNode4 = (s3.m_2)it5.next();
                r = r.y(namedNode4.a, namedNode4.b);
            }
        }
        return r;
    }

    /**
     * Kind 6: returns true only when this call created the file. It returns false if the file
     * already existed or creation failed, and a failure is logged with the marker name.
     */
    public boolean createMarkerFile() {
        boolean newFile;
        try {
            newFile = this.getMarkerFile().createNewFile();
        }
        catch (IOException ex) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + (String) this.first, ex);
            newFile = false;
        }
        return newFile;
    }

    public File getMarkerFile() {
        return new File(((c4_2) this.second).b(), (String) this.first);
    }

    public s3.n_2 computeSnapshot(k3.i_2 writesAffectedCache, s3.n_2 optEventCacheSnap, s3.n_2 optServerCacheSnap) {
        n3.k_2.b(optEventCacheSnap != null || optServerCacheSnap != null, "Either existingEventSnap or existingServerSnap must exist");
        k3.i_2 relativePath = ((k3.i_2)first).g(writesAffectedCache);
        k3.q0_2 source = (k3.q0_2)this.second;
        // When source.a.s has a node for the relative path, null is returned and no snapshot is
        // computed.
        if (source.a.s(relativePath) != null) {
            return null;
        }
        k3.a_2 pathwise = source.a.j(relativePath);
        // With an empty object from j, the server child is returned directly; otherwise it is
        // passed through g. The server snap is read in both branches.
        if (pathwise.isEmpty()) {
            return optServerCacheSnap.w(writesAffectedCache);
        } else {
            s3.n_2 serverChild = optServerCacheSnap.w(writesAffectedCache);
            return pathwise.g(serverChild);
        }
    }

    public s3.n_2 getEventSnap() {
        p3.a_2 cache = (p3.a_2)this.first;
        // The node is returned only while flag b is set; otherwise the result is null.
        return cache.b ? cache.a.n : null;
    }

    public s3.n_2 getServerSnap() {
        p3.a_2 cache = (p3.a_2)this.second;
        return cache.b ? cache.a.n : null;
    }

    public void register(n1.s_2 tasks) {
        for (com.google.android.gms.internal.measurement.b_2 entry : tasks.a) {
            // Keys are decimal strings, such as "7" for number 7, which is the form of the names
            // evaluate looks up.
            String key = Integer.valueOf(entry.n).toString();
            ((Map)this.first).put(key, tasks);
        }
    }

    /**
     * Returns the second map when isOnDiskCache is true, else the first. The live map is returned,
     * so changes by callers change this instance.
     */
    public java.util.Map<i.b_2, com.bumptech.glide.load.engine.h_2<?>> select(boolean isOnDiskCache) {
        Map t;
        if (isOnDiskCache) {
            t = (Map)this.second;
        } else {
            t = (Map)this.first;
        }
        return t;
    }

    public void unlock() {
        // The lock is released before the channel is closed; if release throws, close is skipped
        // and only the error is logged.
        try {
            ((FileLock)this.second).release();
            ((FileChannel)this.first).close();
        }
        catch (IOException ex) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", ex);
        }
    }

    public void applyAll(b3_2 e, k0.i_2 subs) {
        // One executor wraps subs and is shared by every callback in both maps.
        g6_2 executor = new g6_2(subs);
        // TreeMap iterates in ascending key order, so keys inserted as 3, 1, 2 run as 1, 2, 3.
        Iterator it = ((TreeMap)this.first).keySet().iterator();
        while (it.hasNext()) {
            Integer i = (Integer) it.next();
            // subs.p is cloned before each callback so that a result of 2 or -1 can roll it back.
            n1.b_2 b_ = ((n1.b_2) subs.p).clone();
            n1.l_2 lambda = (n1.l_2) ((TreeMap)this.first).get(i);
            int n = evaluateInt(e, lambda, executor);
            // Restore the saved state when the result is 2 or -1
            if (n == 2) {
                subs.p = b_;
            } else if (n == -1) {
                subs.p = b_;
            }
        }
        // The second map runs afterwards with the same executor; its results are discarded, and
        // nothing is rolled back.
        Iterator it2 = ((TreeMap)this.second).keySet().iterator();
        while (it2.hasNext()) {
            Integer n2 = (Integer) it2.next();
            n1.l_2 lambda2 = (n1.l_2) ((TreeMap)this.second).get(n2);
            evaluateInt(e, lambda2, executor);
        }
    }

    public s3.n_2 getChildSnap(k3.i_2 changePath) {
        k3.i_2 path = ((k3.i_2)first).g(changePath);
        k3.q0_2 k = (k3.q0_2)second;
        // Resolves changePath against the base path and returns source.a.s for it, which may be
        // null.
        return k.a.s(path);
    }

    public MultiTask withCache(s3.i_2 source, boolean e, boolean ack) {
        // Returns a new kind-9 instance with a fresh first cache and the same second cache,
        // leaving this instance unchanged.
        return new MultiTask(new p3.a_2(source, e, ack), (p3.a_2)second);
    }

    public n1.m_2 evaluate(b3_2 e, n1.m_2 value) {
        n1.s_2 s;
        // This runs for every value, before the type check.
        f1.d_2.v(e);
        // Values that are not n1.n_2 calls are returned unevaluated.
        if (!(value instanceof n1.n_2)) {
            return value;
        } else {
            n1.n_2 call = (n1.n_2)value;
            ArrayList<n1.m_2> arrayList = call.o;
            String name = call.n;
            // A name with no registered handler goes to the default handler in second.
            if (!((Map)this.first).containsKey(name)) {
                s = (y_2)this.second;
            } else {
                s = (n1.s_2)((Map)this.first).get(name);
            }
            n1.m_2 function = s.a(name, e, arrayList);
            return function;
        }

    }
}
