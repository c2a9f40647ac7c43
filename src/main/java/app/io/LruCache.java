/*
 * Size-bounded cache that evicts the least recently used entries. Each value is stored with the
 * size sizeOf gives it, currentSize tracks the sum of those sizes, and every stored put ends with
 * trimToSize(sizeLimit). Subclasses can override sizeOf, which counts each value as 1 by default,
 * and onEntryEvicted, which is called for each dropped value.
 */
package app.io;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<K, V> {
    public final long maxSize;
    /**
     * Access order makes get and put move an entry to the end, so iteration starts at the least
     * recently used entry.
     */
    public final LinkedHashMap<K, SizedEntry<V>> cache =
            new LinkedHashMap<>(100 /*initial size*/, 0.75f /*load factor*/, true /*access order*/);
    public long currentSize;
    public long sizeLimit;

    public LruCache(long maxSize) {
        this.maxSize = maxSize;
        sizeLimit = maxSize;
    }

    public final synchronized V get(K key) {
        SizedEntry<V> result = cache.get(key);
        return result != null ? result.value : null;
    }

    public int sizeOf(V item) {
        return 1;
    }

    public void onEntryEvicted(K key, V oldValue) { }

    public final synchronized V put(K key, V value) {
        final int itemSize = sizeOf(value);
        // A value at least as large as the whole limit is never stored; it goes straight to
        // onEntryEvicted.
        if (itemSize >= sizeLimit) {
            onEntryEvicted(key, value);
            return null;
        }
        if (value != null) {
            currentSize += itemSize;
        }
        SizedEntry<V> old =
                cache.put(key, value == null ? null : new SizedEntry<V>(value, itemSize));
        if (old != null) {
            currentSize -= old.size;
            if (!old.value.equals(value)) {
                onEntryEvicted(key, old.value);
            }
        }
        trimToSize(sizeLimit);
        return old != null ? old.value : null;
    }

    public final synchronized void trimToSize(long size) {
        while (currentSize > size) {
            Iterator<Map.Entry<K, SizedEntry<V>>> iterator = cache.entrySet().iterator();
            // The first entry in iteration is the least recently accessed one, and entries are
            // removed this way until the total fits.
            Map.Entry<K, SizedEntry<V>> last = iterator.next();
            SizedEntry<V> toRemove = last.getValue();
            currentSize -= toRemove.size;
            final K key = last.getKey();
            iterator.remove();
            onEntryEvicted(key, toRemove.value);
        }
    }
}
