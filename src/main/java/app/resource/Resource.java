/*
 * Contract for a sized, typed value that can be recycled after use.
 */
package app.resource;

import androidx.annotation.NonNull;

public interface Resource<Z> {

    int getSize();

    @NonNull
    Class<Z> getResourceClass();

    void recycle();

    @NonNull
    Z get();
}
