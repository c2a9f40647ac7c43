package vh;

/** Kotlin's Unit under the name the decompiled callbacks return it by (a is Unit.INSTANCE). */
public final class y_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private y_2() {
    }
}
