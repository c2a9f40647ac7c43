package s2;

import kotlin.ResultKt;

/** Kotlin's Result helpers under the name the decompiled files use: M is throwOnFailure. */
public final class y_2 {
    private y_2() {
    }

    public static void M(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
