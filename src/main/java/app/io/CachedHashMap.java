package app.io;

import x.e_2;
import x.k_2;

/**
 * Caches hashCode until the next change. Every mutating override clears the cache before it
 * delegates.
 */
public final class CachedHashMap extends e_2 {
    // 0 means not yet computed; every mutation resets it
    public int cachedHash;

    @Override
    public final void clear() {
        cachedHash = 0;
        super.clear();
    }

    @Override
    public final void g(k_2 map) {
        cachedHash = 0;
        super.g(map);
    }

    @Override
    public final Object h(int index) {
        cachedHash = 0;
        return super.h(index);
    }

    @Override
    public final int hashCode() {
        // A map whose real hash is 0 looks uncomputed, so its hash is recomputed on every call.
        if (cachedHash == 0) {
            cachedHash = super.hashCode();
        }
        return cachedHash;
    }

    @Override
    public final Object i(int index, Object value) {
        cachedHash = 0;
        return super.i(index, value);
    }

    @Override
    public final Object put(Object key, Object value) {
        cachedHash = 0;
        return super.put(key, value);
    }

    public CachedHashMap(int capacity) {
        super(capacity);
    }
}
