package hi;

/** kotlin.jvm.functions.Function3 under the name the decompiled files use (which use it without type arguments). */
public interface q_2 extends kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
}
