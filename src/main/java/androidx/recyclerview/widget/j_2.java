package androidx.recyclerview.widget;

import java.util.Arrays;

/** R8's outlined string helpers under the name the decompiled files use: concatenation and String.format. */
public final class j_2 {
    private j_2() {
    }

    public static String i(long value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String l(String format, String message, int count, Object[] args) {
        return String.format(format, Arrays.copyOf(args, count));
    }
}
