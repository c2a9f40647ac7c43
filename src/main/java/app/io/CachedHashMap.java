/*
 * Memoizes an ArrayMap's hash code. hashCode computes it once through the superclass and stores
 * it, and the overridden clear, putAll, removeAt, setValueAt and put each zero it first so that
 * the next call recomputes it.
 */
package app.io;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

public final class CachedHashMap extends ArrayMap {
    // 0 means not yet computed; every mutation resets it
    public int cachedHash;

    @Override
    public final void clear() {
        cachedHash = 0;
        super.clear();
    }

    @Override
    public final void putAll(SimpleArrayMap map) {
        cachedHash = 0;
        super.putAll(map);
    }

    @Override
    public final Object removeAt(int index) {
        cachedHash = 0;
        return super.removeAt(index);
    }

    @Override
    public final int hashCode() {
        // A map whose real hash is 0 cannot be told apart from one whose hash is not yet computed,
        // so its hash is recomputed on every call.
        if (cachedHash == 0) {
            cachedHash = super.hashCode();
        }
        return cachedHash;
    }

    @Override
    public final Object setValueAt(int index, Object value) {
        cachedHash = 0;
        return super.setValueAt(index, value);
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
