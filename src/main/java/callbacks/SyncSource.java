package callbacks;

import androidx.annotation.NonNull;

import fetch.FetchTask;
import listeners.ChangeListener;
import results.FetchResult;

/**
 * Provides fetch results and accepts a change listener.
 */
public interface SyncSource {
    void setListener(@NonNull ChangeListener listener);

    /**
     * Callers may rely on getting a task, never null.
     */
    @NonNull
    FetchTask<FetchResult> fetch(boolean includeShort);
}
