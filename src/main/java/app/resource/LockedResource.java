/*
 * Wraps a Resource so that its recycling can wait until the holder lets go. obtain takes a wrapper
 * from the pool and marks it locked, and recycle on a locked wrapper only sets a flag. unlock
 * clears the lock and, if recycle was already asked for, runs the real recycle. That recycle
 * releases the inner resource and returns the wrapper to the pool. recycle and unlock both
 * synchronize on the wrapper, so the two flags change together.
 */
package app.resource;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

import java.util.Objects;

public final class LockedResource<Z> implements Resource<Z>, FactoryPools.Poolable {
    /**
     * Thread-safe pool that creates wrappers on demand and keeps up to 20 released ones for reuse.
     */
    public static final Pools.Pool<LockedResource<?>> POOL = FactoryPools.threadSafe(20, new FactoryPools.Factory<LockedResource<?>>() {
        @Override
        public LockedResource<?> create() {
            return new LockedResource<>();
        }
    });
    public boolean locked;
    public boolean recycled;
    public Resource<Z> resource;
    public final StateVerifier stateVerifier = StateVerifier.newInstance();

    @NonNull
    public static <Z> LockedResource<Z> obtain(Resource<Z> resource) {
        LockedResource lockedResource = POOL.acquire();
        Objects.requireNonNull(lockedResource, "Argument must not be null");
        // A pooled wrapper comes back with recycled still set from its last recycle, so both flags
        // are reset before reuse.
        lockedResource.recycled = false;
        lockedResource.locked = true;
        lockedResource.resource = resource;
        return lockedResource;
    }

    @Override
    public int getSize() {
        return resource.getSize();
    }

    @Override
    @NonNull
    public Class<Z> getResourceClass() {
        return resource.getResourceClass();
    }

    @Override
    @NonNull
    public Z get() {
        return resource.get();
    }

    @Override
    @NonNull
    public StateVerifier getVerifier() {
        return stateVerifier;
    }

    @Override
    public synchronized void recycle() {
        stateVerifier.throwIfRecycled();
        recycled = true;
        if (!locked) {
            resource.recycle();
            // The inner reference is dropped before pooling so that an idle wrapper does not hold
            // the recycled resource.
            resource = null;
            POOL.release(this);
        }
    }

    public synchronized void unlock() {
        stateVerifier.throwIfRecycled();
        if (locked) {
            locked = false;
            if (recycled) {
                recycle();
            }
        } else {
            // Each obtain allows exactly one unlock; a second unlock throws.
            throw new IllegalStateException("Already unlocked");
        }
    }
}
