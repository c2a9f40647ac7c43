package x;

import androidx.collection.ArrayMap;

/** androidx.collection.ArrayMap under the name the decompiled files use. */
public class e_2<K, V> extends ArrayMap<K, V> {
    public e_2(int capacity) {
        super(capacity);
    }
}
