package app.io;

/** An LruCache value with the size it counts for. */
public final class SizedEntry<V> {
    public final V value;
    public final int size;

    public SizedEntry(V value, int size) {
        this.value = value;
        this.size = size;
    }
}
