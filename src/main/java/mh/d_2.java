package mh;

/**
 * dagger.internal.DoubleCheck under the name the decompiled files use, its fields open as they set
 * them: a is the provider, b the instance, c the sentinel b holds until the first get.
 */
public final class d_2 implements dagger.internal.Provider {
    public static final Object c = new Object();
    public volatile dagger.internal.Provider a;
    public volatile Object b = c;

    @Override
    public Object get() {
        Object result = b;
        if (result == c) {
            synchronized (this) {
                result = b;
                if (result == c) {
                    result = a.get();
                    b = result;
                    a = null;
                }
            }
        }
        return result;
    }
}
