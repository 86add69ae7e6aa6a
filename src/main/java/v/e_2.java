package v;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class e_2 extends t.b_2<c_2> {
    public e_2(c_2 drawable) {
        super(drawable);
    }

    /**
     * Reported size is the sum of the two loader values, for example 4000 + 512 gives 4512.
     */
    @Override
    public int a() {
        g_2 loader = n.n.a;
        return loader.a.g() + loader.o;
    }

    @NonNull
    @Override
    public Class<c_2> b() {
        return c_2.class;
    }

    @Override
    public void recycle() {
        n.stop();
        c_2 drawable = n;
        drawable.q = true;
        // Release the loader's cached bitmap and any frame targets still held.
        g_2 loader = drawable.n.a;
        loader.c.clear();
        Bitmap bitmap = loader.l;
        if (bitmap != null) {
            loader.e.e(bitmap);
            loader.l = null;
        }
        loader.f = false;
        // Each slot is nulled after being handed to loader.d, so a repeated recycle() does not
        // hand it over twice.
        g_2.a_2 current = loader.i;
        if (current != null) {
            loader.d.k(current);
            loader.i = null;
        }
        g_2.a_2 next = loader.k_3;
        if (next != null) {
            loader.d.k(next);
            loader.k_3 = null;
        }
        g_2.a_2 pending = loader.n;
        if (pending != null) {
            loader.d.k(pending);
            loader.n = null;
        }
        loader.a.clear();
        loader.j = true;
    }

    @Override
    public void initialize() {
        n.b().prepareToDraw();
    }
}
