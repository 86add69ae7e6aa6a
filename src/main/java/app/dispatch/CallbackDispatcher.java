/*
 * Routes many unrelated callbacks through one class. Each instance pairs a caseId, fixed by the
 * constructor overload chosen for its target, with that target, and the interface method the
 * caller invokes switches on caseId to run the matching body. The bodies send a gzipped JSON log
 * batch over HTTP and read back the delay before the next request, group SQLite key/value rows by
 * event id, purge or reschedule stored events, and install deferred crash-reporting dependencies.
 * Others delete a session's crash files once its report is enqueued and push search text, sort
 * modes and filters into view models. Instances share no state; each holds only its final caseId
 * and target, and only works through the method that handles its case, because the target is cast
 * to that case's type.
 */
package app.dispatch;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import analytics.AnalyticsManager;
import analytics.AnalyticsScreen;

import app.data.loader.FeatureFilterViewModel;
import app.data.loader.BrandListSource;
import app.data.loader.ComponentSearchViewModel;
import app.data.loader.NameComparator;
import app.data.loader.NameDescComparator;
import app.data.loader.ReviewAmountComparator;
import app.data.loader.ReviewAmountDescComparator;
import app.filter.BrandFilters;
import app.filter.ProductFeatures;
import app.mvi.StateViewModel;
import app.repo.FavoriteRepo;
import app.reviews.ReviewListViewModel;
import app.task.EventQueue;

import asynctasks.CompletionListener;
import asynctasks.FetchTask;
import asynctasks.TaskContinuation;

import callbacks.SyncSource;

import cctmodel.BatchResponse;
import cctmodel.BatchResponseParser;
import cctmodel.LogBatch;

import collections.ListConversionsKt;

import combine.ValueCombiner;

import com.google.firebase.encoders.EncodingException;

import componentlist.ComponentListViewModel;

import crashfiles.CrashFileStore;
import crashfiles.CrashSession;

import crashproxy.CrashHolder;
import crashproxy.SessionHolder;

import crashreport.ConfigSnapshot;
import crashreport.CrashReporter;

import deferred.DeferredDependency;
import deferred.DependencyProvider;

import encoderapi.RequestEncoder;

import forgotpassword.InputChanged;

import functions.ValueConsumer;
import functions.ValueMapper;

import guard.SyncGuard;

import jsonencoder.JsonRequestEncoder;

import kotlin.NoWhenBranchMatchedException;

import logging.TransportLog;

import logs.CrashLogger;

import menu.MenuPresenter;

import app.component.ComponentUi;

import nativecrash.NativeComponent;
import nativecrash.NativeCrashHolder;

import persistence.SqliteStore;
import persistence.StoredEvents;

import reviewtask.ReviewListener;
import reviewtask.ReviewTask;

import ru.calmedor.valtalia.android.ui.component_list.ComponentListFragment;
import ru.calmedor.valtalia.android.ui.forgot_password.ForgotPasswordFragment;
import ru.calmedor.valtalia.android.ui.main_menu.MainMenuFragment;
import ru.calmedor.valtalia.android.ui.review_list.ReviewListFragment;

import settings.SettingsProvider;

import sorting.SortingMode;

import stats.UsageStatistics;

import text.StringMatching;

import transport.DeliveryContext;

import tuples.ParamPair;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Implementing every callback interface lets one object stand for any of these callbacks. The
 * caller's choice of interface method selects the group of cases, and caseId selects the body
 * within it.
 */
public final class CallbackDispatcher implements SyncGuard.CriticalBlock, SqliteStore.CursorFunction, DeferredDependency.ReadyHandler, CompletionListener, TaskContinuation, ValueConsumer, ValueMapper, ValueCombiner, ReviewListener {
    /**
     * Set once by the constructor from the target's static type. Each method's switch default
     * takes the remaining case: accept, for example, treats any caseId other than 16 or 17 as the
     * review-list case 19.
     */
    public final int caseId;
    /**
     * Held as Object and cast back inside each case, so a target reaching a method meant for
     * another case fails with ClassCastException.
     */
    public final Object target;

    @Override
    public final void accept(Object value) {
        switch (this.caseId) {
            case 16: {
                ComponentListFragment fragment = (ComponentListFragment) this.target;
                String query = (String) value;
                ComponentListViewModel viewModel = fragment.getViewModel();
                viewModel.query = query;
                viewModel.queryInput.emit(query);
                return;
            }
            case 17: {
                ForgotPasswordFragment fragment = (ForgotPasswordFragment) this.target;
                String text = (String) value;
                StateViewModel viewModel = fragment.getViewModel();
                // The raw text is wrapped as an InputChanged intent and dispatched, so the view
                // model's state handling decides what changes.
                viewModel.dispatch(new InputChanged(text));
                return;
            }
            default: {
                // Reached for caseId 19, the ReviewListFragment constructor.
                ReviewListFragment fragment = (ReviewListFragment) this.target;
                String query = (String) value;
                ReviewListViewModel viewModel = fragment.viewModel;
                viewModel.getSearchInput().onQuery(query);
                return;
            }
        }
    }

    @Override
    public final Object apply(Object input) {
        // Any Throwable from the cases, including checked IOException from the connection, is
        // rethrown unchanged by sneakyThrow, because apply cannot declare checked exceptions.
        try {
            switch (this.caseId) {
                case 0: {
                    CctBackend backend = (CctBackend) this.target;
                    CctBackend.BackendRequest request = (CctBackend.BackendRequest) input;
                    TransportLog.debug("CctTransportBackend", "Making request to: %s", request.url);
                    HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
                    // Connect timeout is 30000 ms, that is 30 seconds; the read timeout comes from
                    // the backend instead.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.readTimeout);
                    connection.setDoOutput(true);
                    // Redirects are not followed here; a 301, 302 or 307 is handed back to the
                    // caller with its Location further down.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"));
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    // The key header is sent only when the request carries one.
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // The request body is written gzipped as JSON.
                    try (OutputStream outputStream = connection.getOutputStream();
                         OutputStream stream = new GZIPOutputStream(outputStream)) {
                        RequestEncoder encoder = backend.dataEncoder;
                        LogBatch body = request.requestBody;
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
                        ((JsonRequestEncoder) encoder).encode(body, writer);
                    } catch (ConnectException | UnknownHostException e) {
                        TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new CctBackend.BackendResponse(500, null, 0L);
                    } catch (EncodingException | IOException e) {
                        TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new CctBackend.BackendResponse(400, null, 0L);
                    }
                    int responseCode = connection.getResponseCode();
                    TransportLog.info("CctTransportBackend", "Status Code: " + responseCode);
                    TransportLog.info("CctTransportBackend",
                            "Content-Type: " + connection.getHeaderField("Content-Type"));
                    TransportLog.info("CctTransportBackend",
                            "Content-Encoding: " + connection.getHeaderField("Content-Encoding"));
                    // For example, a 307 with Location set to some URL returns code 307, that URL
                    // and a zero delay. A missing or malformed Location makes new URL throw, which
                    // propagates out of apply.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        String location = connection.getHeaderField("Location");
                        return new CctBackend.BackendResponse(responseCode, new URL(location), 0L);
                    }
                    // Any other non-200 code, such as 404 or 503, returns with no redirect URL and
                    // a zero delay.
                    if (responseCode != 200) {
                        return new CctBackend.BackendResponse(responseCode, null, 0L);
                    }
                    // The body is unzipped only when the response's Content-Encoding is exactly
                    // "gzip"; otherwise it is read as-is.
                    try (InputStream inputStream = connection.getInputStream();
                         InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                                 ? new GZIPInputStream(inputStream) : inputStream) {
                        // The parsed response contributes only nextRequestMillis, which becomes
                        // the delay in the returned BackendResponse.
                        long nextRequestMillis = ((BatchResponse) BatchResponseParser.parse(
                                new BufferedReader(new InputStreamReader(stream)))).nextRequestMillis;
                        return new CctBackend.BackendResponse(responseCode, null, nextRequestMillis);
                    }
                }
                case 5: {
                    // Filled in place, so the caller reads the result from the map it passed to
                    // the constructor; apply itself returns null.
                    Map<Long, Set<SqliteStore.KeyValue>> map = (Map) this.target;
                    Cursor cursor = (Cursor) input;
                    // Groups the key/value rows by the event id in the first column.
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        // For rows (7,"a","1"), (7,"b","2"), (9,"a","3"), the map ends as 7 with
                        // two pairs and 9 with one pair; a set is created only on an id's first
                        // row.
                        Set<SqliteStore.KeyValue> set = map.get(id);
                        if (set == null) {
                            set = new HashSet<>();
                            map.put(id, set);
                        }
                        set.add(new SqliteStore.KeyValue(cursor.getString(1), cursor.getString(2)));
                    }
                    return null;
                }
                default: {
                    // Reached for caseId 12, the FavoriteRepo constructor.
                    FavoriteRepo repo = (FavoriteRepo) this.target;
                    return repo.localSource.fetch();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onTaskCompleted(ReviewTask task) {
        // This method does not read caseId, so only the MainMenuFragment instance should be
        // registered for it.
        MainMenuFragment fragment = (MainMenuFragment) this.target;
        if (task.isSuccessful()) {
            UsageStatistics usageStatistics = fragment.getViewModel().usageStatistics;
            // The counter starts from 0 when unset. A stored 2 becomes 3, is written back, and is
            // logged as the "attempts" parameter of the REQUEST_REVIEW event.
            int attempts = usageStatistics.preferenceStorage.preferences.getInt("PREF_ATTEMPTS_SHOW_REVIEW", 0) + 1;
            SharedPreferences.Editor editor = usageStatistics.preferenceStorage.preferences.edit();
            editor.putInt("PREF_ATTEMPTS_SHOW_REVIEW", attempts);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply();
            AnalyticsManager analyticsManager = usageStatistics.analyticsManager;
            AnalyticsScreen event = AnalyticsScreen.REQUEST_REVIEW;
            ParamPair[] params = new ParamPair[1];
            Integer value = attempts;
            params[0] = new ParamPair<>("attempts", value);
            analyticsManager.logEvent(event, params);
        } else {
            MenuPresenter viewModel = fragment.getViewModel();
            Exception exception = task.getException();
            // A failed task without an exception is not reported.
            if (exception != null) {
                CrashLogger.instance.report(exception);
            }
        }
    }

    @Override
    public final Object transform(Object first, Object second) {
        switch (this.caseId) {
            case 13: {
                List brands = (List) first;
                SortingMode sorting = (SortingMode) second;
                // Ordinals map in order: 0 sorts by NameComparator, 1 by NameDescComparator, 2 by
                // ReviewAmountComparator, 3 by ReviewAmountDescComparator.
                int ordinal = sorting.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                // Any ordinal above 3 ends here.
                                throw new NoWhenBranchMatchedException();
                            }
                            return ListConversionsKt.sortWith(brands, new ReviewAmountDescComparator<>());
                        }
                        return ListConversionsKt.sortWith(brands, new ReviewAmountComparator<>());
                    }
                    return ListConversionsKt.sortWith(brands, new NameDescComparator<>());
                }
                return ListConversionsKt.sortWith(brands, new NameComparator<>());
            }
            case 14: {
                Iterable components = (List) first;
                String query = (String) second;
                // An empty query returns the input list itself, with no filtering and no copy.
                if (query.length() > 0) {
                    ArrayList list = new ArrayList<>();
                    for (Object item : components) {
                        ComponentUi component = (ComponentUi) item;
                        boolean matches = false;
                        // Names are checked first and aliases only when no name matched; one hit
                        // on either keeps the component, and kept components stay in their input
                        // order.
                        for (String name : component.getName()) {
                            // The third argument passed is true; an item matches when this call
                            // succeeds for any of its names or aliases.
                            if (StringMatching.contains(name, query, true)) {
                                matches = true;
                                break;
                            }
                        }
                        if (!matches) {
                            for (String alias : component.getAlias()) {
                                if (StringMatching.contains(alias, query, true)) {
                                    matches = true;
                                    break;
                                }
                            }
                        }
                        if (matches) {
                            list.add(item);
                        }
                    }
                    components = list;
                }
                return components;
            }
            default: {
                // Reached for caseId 15, the FeatureFilterViewModel constructor.
                FeatureFilterViewModel viewModel = (FeatureFilterViewModel) this.target;
                ProductFeatures features = (ProductFeatures) first;
                List brands = (List) second;
                // Builds the filter set from the repo held by the view model plus the two latest
                // combined values.
                return BrandFilters.Companion.newInstance(viewModel.brandRepo, features, brands);
            }
        }
    }

    @Override
    public final void onDependencyReady(DependencyProvider provider) {
        switch (this.caseId) {
            case 6: {
                NativeCrashHolder holder = (NativeCrashHolder) this.target;
                // Level 3 is Log.DEBUG, so the message appears only when debug logging is enabled
                // for this tag.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
                }
                // Publishes the provided native component into the holder once the deferred
                // dependency becomes available.
                holder.reference.set((NativeComponent) provider.get());
                return;
            }
            case 9:
                ((SessionHolder) this.target).reference.set((SyncSource) provider.get());
                return;
            default:
                ((CrashHolder) this.target).reference.set((SettingsProvider) provider.get());
                return;
        }
    }

    @Override
    public final FetchTask then(Object result) {
        // The incoming result is ignored; the stored fetch response is wrapped in an
        // already-completed task. caseId is not read, so this serves the caseId 11 instance.
        com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse fetchResponse = (com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse) this.target;
        return com.google.android.gms.tasks.Tasks.forResult(fetchResponse);
    }

    @Override
    public final Object execute() {
        switch (this.caseId) {
            case 1:
                // The value returned by purge is passed straight back to the guard's caller.
                return ((StoredEvents) this.target).purge();
            default: {
                // Reached for caseId 2, the EventQueue constructor.
                EventQueue queue = (EventQueue) this.target;
                for (DeliveryContext context : queue.store.loadActiveContexts()) {
                    // Each active context loaded from the store is handed to the scheduler with 1
                    // as its second argument.
                    queue.scheduler.schedule(context, 1);
                }
                return null;
            }
        }
    }

    @Override
    public final Object onEnqueued(FetchTask task) {
        switch (this.caseId) {
            case 7: {
                CrashReporter reporter = (CrashReporter) this.target;
                boolean successful = task.isSuccessful();
                boolean enqueued = false;
                if (successful) {
                    // The result is read only after isSuccessful, since a failed task carries an
                    // exception instead of a snapshot.
                    ConfigSnapshot configSnapshot = (ConfigSnapshot) task.getResult();
                    String message = "Crashlytics report successfully enqueued to DataTransport: " + configSnapshot.getSessionId();
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", message, null);
                    }
                    CrashFileStore crashFileStore = reporter.fileStore;
                    String sessionId = configSnapshot.getSessionId();
                    CrashSession crashSession = new CrashSession(sessionId);
                    // The session's files from the fatal, meta and session stores are gathered
                    // into one list, then deleted once the report is handed to the transport.
                    for (File file : CrashFileStore.combine(CrashFileStore.listFiles(crashFileStore.fatalStore, crashSession), CrashFileStore.listFiles(crashFileStore.metaStore, crashSession), CrashFileStore.listFiles(crashFileStore.sessionStore, crashSession))) {
                        file.delete();
                    }
                    enqueued = true;
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                }
                // Returns true only on the success path; a failed enqueue logs a warning and
                // returns false.
                return enqueued;
            }
            default:
                ((CountDownLatch) this.target).countDown();
                return null;
        }
    }

    /**
     * Each constructor fixes caseId by its parameter type. Overloads resolve at compile time, so
     * the argument's declared type, not its runtime class, chooses the case.
     */
    public CallbackDispatcher(com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse target) {
        caseId = 11;
        this.target = target;
    }

    public CallbackDispatcher(BrandListSource target) {
        caseId = 13;
        this.target = target;
    }

    public CallbackDispatcher(ComponentSearchViewModel target) {
        caseId = 14;
        this.target = target;
    }

    public CallbackDispatcher(FeatureFilterViewModel target) {
        caseId = 15;
        this.target = target;
    }

    public CallbackDispatcher(SessionHolder target) {
        caseId = 9;
        this.target = target;
    }

    public CallbackDispatcher(CrashHolder target) {
        caseId = 10;
        this.target = target;
    }

    public CallbackDispatcher(CctBackend target) {
        caseId = 0;
        this.target = target;
    }

    /**
     * apply treats this map as keyed by Long event ids with sets of key/value pairs, so it must
     * have that shape.
     */
    public CallbackDispatcher(Map target) {
        caseId = 5;
        this.target = target;
    }

    public CallbackDispatcher(CountDownLatch target) {
        caseId = 8;
        this.target = target;
    }

    public CallbackDispatcher(EventQueue target) {
        caseId = 2;
        this.target = target;
    }

    public CallbackDispatcher(StoredEvents target) {
        caseId = 1;
        this.target = target;
    }

    public CallbackDispatcher(NativeCrashHolder target) {
        caseId = 6;
        this.target = target;
    }

    public CallbackDispatcher(ComponentListFragment target) {
        caseId = 16;
        this.target = target;
    }

    public CallbackDispatcher(ForgotPasswordFragment target) {
        caseId = 17;
        this.target = target;
    }

    /**
     * caseId 18 is set but not read; onTaskCompleted is the only method that handles this target.
     */
    public CallbackDispatcher(MainMenuFragment target) {
        caseId = 18;
        this.target = target;
    }

    public CallbackDispatcher(ReviewListFragment target) {
        caseId = 19;
        this.target = target;
    }

    public CallbackDispatcher(FavoriteRepo target) {
        caseId = 12;
        this.target = target;
    }

    public CallbackDispatcher(CrashReporter target) {
        caseId = 7;
        this.target = target;
    }

    // Rethrows checked exceptions from apply without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast checks nothing and the original throwable escapes unchanged.
        // The RuntimeException return type lets callers write "throw sneakyThrow(...)" so the
        // compiler sees the branch end.
        throw (T) thrown;
    }
}
