package hi;

/** kotlin.jvm.functions.Function2 under the name the decompiled files use (which use it without type arguments). */
public interface p_2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
