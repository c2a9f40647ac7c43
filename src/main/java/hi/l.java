package hi;

/** kotlin.jvm.functions.Function1 under the name the decompiled files use (which use it without type arguments). */
public interface l extends kotlin.jvm.functions.Function1<Object, Object> {
}
