/*
 * Packs ten callback adapters into one class. Each constructor stores two collaborators as untyped
 * objects and sets a kind code. A callback method casts them back and forwards the call: to the
 * transport event store, to a pair of event listeners, to a result handler, to a review filter or
 * favorites lookup, to the remote-config fetch metadata, to a password-reset request, to the
 * in-app review flow, or to a fragment's menu handler. Only apply reads kind. Every other callback
 * assumes the instance came from the constructor whose types it casts to, and calling it on any
 * other instance throws ClassCastException.
 */
package app.task;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;

import app.action.ActionListener;
import app.auth.AuthState;
import app.auth.AuthTaskListener;
import app.auth.FirebaseAuthRepository;
import app.authapi.AuthApiClient;
import app.authapi.AuthOperation;
import app.authapi.PasswordResetOperation;
import app.completion.CompletionListener;
import app.completion.FetchTask;
import app.completion.ResultHandler;
import app.config.ConfigSnapshot;
import app.data.loader.ProductListViewModel;
import app.dispatch.CallbackDispatcher;
import app.emailsettings.EmailSettings;
import app.emitters.EmitterSource;
import app.events.EventPayload;
import app.events.EventSink;
import app.filter.Review;
import app.filter.ReviewFilter;
import app.filter.ReviewListFilter;
import app.holder.TaskHolder;
import app.logging.Logger;
import app.menu.MenuPresenter;
import app.queue.TaskQueue;
import app.registries.Registry;
import app.registry.Entry;
import app.repo.FavoriteRepo;
import app.result.ResultListener;
import app.review.ReviewCallback;
import app.review.ReviewFlow;
import app.review.ReviewListener;
import app.review.ReviewTask;
import app.review.play.ReviewInfo;
import app.review.play.ReviewManager;
import app.review.play.ReviewResultReceiver;
import app.scheduling.ScheduledTaskRunner;
import app.stream.MenuListener;
import app.stream.StateEmitter;


import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import ru.calmedor.valtalia.android.ui.main_menu.MainMenuFragment;
import ru.calmedor.valtalia.android.ui.review.ReviewFragment;

public final class DispatchTask implements TaskQueue.Task, EventSink.EventListener, ResultListener, CompletionListener, ActionListener, MenuListener, ReviewListener, PopupMenu.OnMenuItemClickListener {
    // Chosen by the constructor; tells which callback this instance serves.
    public final int kind;
    /**
     * Read back only by casting, so its runtime type must match the cast in the callback that is
     * used.
     */
    public final Object first;
    public final Object second;

    public DispatchTask(EventSink.EventListener first, EventSink.EventListener second) {
        this.kind = 1;
        this.first = first;
        this.second = second;
    }

    public DispatchTask(ConfigFetchHandler first, Date second) {
        this.kind = 4;
        this.first = first;
        this.second = second;
    }

    public DispatchTask(ProductListViewModel first, ReviewListFilter second) {
        this.kind = 7;
        this.first = first;
        this.second = second;
    }

    public DispatchTask(ReviewManager first, MainMenuFragment second) {
        this.kind = 8;
        this.first = first;
        this.second = second;
    }

    public DispatchTask(ScheduledTaskRunner first, ScheduledExecutorService second) {
        this.kind = 3;
        this.first = first;
        this.second = second;
    }

    public DispatchTask(TransportRuntime first, Iterable second) {
        this.kind = 0;
        this.first = first;
        this.second = second;
    }

    public DispatchTask(ReviewFragment first, String second) {
        this.kind = 9;
        this.first = first;
        this.second = second;
    }

    public DispatchTask(FavoriteRepo first, String second) {
        this.kind = 5;
        this.first = first;
        this.second = second;
    }

    public DispatchTask(ResultHandler first, ConfigSnapshot second) {
        this.kind = 2;
        this.first = first;
        this.second = second;
    }

    public DispatchTask(FirebaseAuthRepository first, String second) {
        this.kind = 6;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object execute() {
        // Kind 0: marks the given events as delivered in the runtime's event store. It returns
        // null because the task has no result.
        TransportRuntime transportRuntime = (TransportRuntime) this.first;
        Iterable events = (Iterable) this.second;
        transportRuntime.eventStore.markDelivered(events);
        return null;
    }

    @Override
    public final void onEvent(EventPayload payload) {
        EventSink.EventListener eventListener = (EventSink.EventListener) this.first;
        EventSink.EventListener nextListener = (EventSink.EventListener) this.second;
        // The first listener always gets the payload before the second. If the first one throws,
        // the second is never called.
        eventListener.onEvent(payload);
        nextListener.onEvent(payload);
    }

    /**
     * Completes the handler with the stored snapshot when no exception is passed, and with the
     * exception otherwise. The snapshot is ignored on failure.
     */
    public final void complete(Exception e) {
        ResultHandler resultHandler = (ResultHandler) this.first;
        ConfigSnapshot configSnapshot = (ConfigSnapshot) this.second;
        Entry entry = Registry.defaultEntry;
        if (e != null) {
            resultHandler.setException(e);
        } else {
            resultHandler.setResult(configSnapshot);
        }
    }

    @Override
    public final Object apply(Object obj) {
        // Kind 5 returns the favorite-state lookup for the stored id. Any other kind, 7 included,
        // runs the three-stage review filter on obj.
        switch (this.kind) {
            case 5:
                FavoriteRepo favoriteRepo = (FavoriteRepo) this.first;
                String uid = (String) this.second;
                return favoriteRepo.localSource.observeIsFavorite(uid);
            default:
                ProductListViewModel viewModel = (ProductListViewModel) this.first;
                ReviewListFilter filter = (ReviewListFilter) this.second;
                // obj must be a List of Review, otherwise a ClassCastException is thrown inside
                // the loops.
                Iterable items = (List) obj;
                String brand = filter.getBrand();
                boolean onlyFavorites = filter.getOnlyFavorites();
                List<ReviewFilter> featureFilters = filter.getFeatureFilters();
                ArrayList result = new ArrayList();
                for (Object element : items) {
                    Review review = (Review) element;
                    // A null brand keeps every review. Otherwise the match ignores case: with
                    // brand "acme", reviews with brands "ACME" and "Acme" pass, while "other" and
                    // a null brand fail.
                    if (brand == null || brand.equalsIgnoreCase(review.getBrand())) {
                        result.add(element);
                    }
                }
                ArrayList result2 = new ArrayList();
                for (Object element2 : result) {
                    Review review = (Review) element2;
                    // When onlyFavorites is false, every review from the brand stage passes.
                    if (!onlyFavorites || review.isFavorite()) {
                        result2.add(element2);
                    }
                }
                ArrayList result3 = new ArrayList();
                for (Object element3 : result2) {
                    Review review = (Review) element3;
                    boolean matches;
                    // A null or empty filter list keeps every review.
                    if (featureFilters == null || featureFilters.isEmpty()) {
                        matches = true;
                    } else {
                        Iterator<ReviewFilter> filters = featureFilters.iterator();
                        // A review is kept only if every feature filter accepts it. The loop stops
                        // at the first filter that rejects, so later filters are not called for
                        // that review.
                        while (true) {
                            if (!filters.hasNext()) {
                                matches = true;
                                break;
                            } else if (!filters.next().filter(review)) {
                                matches = false;
                                break;
                            }
                        }
                    }
                    if (matches) {
                        result3.add(element3);
                    }
                }
                // Each stage builds a new list and keeps the input order, so the caller's list is
                // never changed.
                return result3;
        }
    }

    @Override
    public Object then(FetchTask task) {
        ConfigFetchHandler fetchHandler = (ConfigFetchHandler) this.first;
        Date fetchTime = (Date) this.second;
        int[] backoffDurations = ConfigFetchHandler.BACKOFF_DURATIONS_IN_MINUTES;
        Objects.requireNonNull(fetchHandler);
        // Records the outcome in the remote-config metadata and returns the same task on every
        // path. A success writes status -1 together with the fetch time. A throttling exception
        // writes 2. Any other exception writes 1. A failure with no exception writes nothing.
        boolean backgroundFetchSuccessful = task.isSuccessful();
        if (backgroundFetchSuccessful) {
            ConfigMetadataClient lastFetchStatusStore = fetchHandler.frcMetadata;
            // Edits are made while holding the metadata client's info lock, so they don't
            // interleave with other writes that use that lock.
            synchronized (lastFetchStatusStore.frcInfoLock) {
                lastFetchStatusStore.frcMetadata.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", fetchTime.getTime()).apply();
            }
            return task;
        }
        Exception exceptionFromBackgroundFetch = task.getException();
        if (exceptionFromBackgroundFetch != null) {
            if (exceptionFromBackgroundFetch instanceof FirebaseRemoteConfigFetchThrottledException) {
                ConfigMetadataClient lastFetchStatusStore2 = fetchHandler.frcMetadata;
                synchronized (lastFetchStatusStore2.frcInfoLock) {
                    lastFetchStatusStore2.frcMetadata.edit().putInt("last_fetch_status", 2).apply();
                }
                return task;
            }
            ConfigMetadataClient lastFetchStatusStore3 = fetchHandler.frcMetadata;
            synchronized (lastFetchStatusStore3.frcInfoLock) {
                lastFetchStatusStore3.frcMetadata.edit().putInt("last_fetch_status", 1).apply();
            }
        }
        return task;
    }

    @Override
    public final void subscribe(StateEmitter stateEmitter) {
        FirebaseAuthRepository firebaseAuthRepository = (FirebaseAuthRepository) this.first;
        String email = (String) this.second;
        EmitterSource.SourceEmitter emitter = (EmitterSource.SourceEmitter) stateEmitter;
        // InProgress is emitted before validation. An email that is null or empty then makes
        // checkNotEmpty throw, after subscribers have already seen InProgress.
        emitter.emit(AuthState.InProgress.INSTANCE);
        FirebaseAuth firebaseAuth = firebaseAuthRepository.firebaseAuth;
        Objects.requireNonNull(firebaseAuth);
        Preconditions.checkNotEmpty(email);
        EmailSettings settings = new EmailSettings(new EmailSettings.Builder());
        settings.requestType = 1;
        AuthApiClient api = firebaseAuth.e;
        FirebaseApp app = firebaseAuth.a;
        String tenantId = firebaseAuth.i;
        Objects.requireNonNull(api);
        // Builds the reset request from the email, the settings with requestType 1 and the auth
        // instance's fields, then binds it to the app before it is executed.
        AuthOperation operation = new PasswordResetOperation(email, settings, tenantId, "sendPasswordResetEmail");
        operation.setApp(app);
        // The final auth state reaches the emitter through AuthTaskListener when the request
        // completes.
        api.execute(operation).addOnCompleteListener(new AuthTaskListener(emitter, firebaseAuthRepository, 2));
    }

    @Override
    public final void onTaskComplete(ReviewTask requestTask) {
        ReviewManager manager = (ReviewManager) this.first;
        MainMenuFragment fragment = (MainMenuFragment) this.second;
        // On success, the review info's confirmation intent and a result receiver are wrapped in a
        // Play Core dialog activity and launched from the fragment's activity.
        if (requestTask.isSuccessful()) {
            ReviewInfo info = (ReviewInfo) requestTask.getResult();
            Activity activity = fragment.requireActivity();
            Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
            intent.putExtra("confirmation_intent", info.getConfirmationIntent());
            TaskHolder reviewRequestTask = new TaskHolder(8);
            // The receiver reports back through the manager's handler into the new TaskHolder,
            // whose task is what the callback below is attached to.
            ReviewResultReceiver receiver = new ReviewResultReceiver(manager.handler, reviewRequestTask);
            intent.putExtra("result_receiver", receiver);
            activity.startActivity(intent);
            ReviewTask resultTask = (ReviewTask) reviewRequestTask.task;
            CallbackDispatcher dispatcher = new CallbackDispatcher(fragment);
            Executor defaultExecutor = ReviewFlow.executor;
            ReviewCallback<?> reviewCallback = new ReviewCallback<>(defaultExecutor, dispatcher);
            // The callback runs on the review flow's shared executor and sends the outcome to the
            // fragment through CallbackDispatcher.
            resultTask.flow.addCallback(reviewCallback);
            resultTask.notifyIfComplete();
            return;
        }
        // On failure the presenter is required to be non-null, but only the exception is used, and
        // it is logged only if present.
        MenuPresenter presenter = fragment.getViewModel();
        Exception error = requestTask.getException();
        Objects.requireNonNull(presenter);
        if (error != null) {
            Logger.instance.error(error);
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Passes the stored fragment and string, along with the clicked item, to the fragment's
        // static handler. Its return value tells whether the click was consumed.
        return ReviewFragment.onContextMenuItemClick((ReviewFragment) this.first, (String) this.second, menuItem);
    }
}
