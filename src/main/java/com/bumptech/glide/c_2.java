package com.bumptech.glide;

import dagger.internal.Preconditions;

/**
 * Dagger's Preconditions under the name the decompiled DI files use: b is checkBuilderRequirement,
 * d is checkNotNullFromProvides. k, l and f are OkHttp's header checks and lenient add (app.headers.Headers).
 */
public final class c_2 {
    private c_2() {
    }

    public static <T> void b(T requirement, Class<T> type) {
        Preconditions.checkBuilderRequirement(requirement, type);
    }

    public static <T> T d(T reference) {
        return Preconditions.checkNotNullFromProvides(reference);
    }

    /** A header name: not empty, printable ASCII only. */
    public static void k(String name) {
        if (name.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c < '\u0021' || c > '\u007e') {
                throw new IllegalArgumentException("Unexpected char " + (int) c + " at " + i + " in header name: " + name);
            }
        }
    }

    /** A header value: tabs and printable ASCII only. */
    public static void l(String value, String name) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c != '\t' && (c < '\u0020' || c > '\u007e')) {
                throw new IllegalArgumentException("Unexpected char " + (int) c + " at " + i + " in " + name + " value");
            }
        }
    }

    /** Adds a name and its trimmed value, unchecked. */
    public static void f(app.headers.Headers headers, String name, String value) {
        headers.namesAndValues.add(name);
        headers.namesAndValues.add(value.trim());
    }
}
