package hi;

/** kotlin.jvm.functions.Function0 under the name the decompiled files use. */
public interface ClickCallback<R> extends kotlin.jvm.functions.Function0<R> {
}
