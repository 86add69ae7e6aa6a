package app.resource;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.Objects;

/**
 * Wraps a resource so that recycle() is put off until unlock() is called.
 */
public final class LockedResource<Z> implements Resource<Z>, f0.a_2.d_2 {
    public static final Pools.Pool<LockedResource<?>> POOL = f0.a_2.a(20, new f0.a_2.b_2() {
        @Override
        public Object a() {
            return new LockedResource<>();
        }
    });
    public boolean locked;
    public boolean recycled;
    public Resource<Z> resource;
    public final f0.d_2 stateVerifier = new f0.d_2.b_2();

    @NonNull
    public static <Z> LockedResource<Z> obtain(Resource<Z> resource) {
        // Instances are reused, so every field is reset here.
        LockedResource lockedResource = (LockedResource) ((f0.a_2.c_2) POOL).acquire();
        Objects.requireNonNull(lockedResource, "Argument must not be null");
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
    public f0.d_2 f() {
        return stateVerifier;
    }

    @Override
    public synchronized void recycle() {
        stateVerifier.a();
        recycled = true;
        // While locked, recycling is only recorded; unlock() carries it out.
        if (!locked) {
            resource.recycle();
            // Cleared so the pooled wrapper does not keep the released resource.
            resource = null;
            ((f0.a_2.c_2) POOL).release(this);
        }
    }

    public synchronized void unlock() {
        stateVerifier.a();
        if (locked) {
            locked = false;
            // A recycle requested while locked is carried out now.
            if (recycled) {
                recycle();
            }
        } else {
            // A second unlock is rejected.
            throw new IllegalStateException("Already unlocked");
        }
    }
}
