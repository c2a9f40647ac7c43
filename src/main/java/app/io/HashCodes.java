package app.io;

/** Hash and equality helpers of the cache keys (app.cache.key, MultiClassKey). */
public final class HashCodes {
    public static final char[] CHAR_TABLE = "0123456789abcdef".toCharArray();

    private HashCodes() {}

    public static boolean bothNullOrEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static int hash(int value, Object object) {
        return 31 * value + (object == null ? 0 : object.hashCode());
    }
}
