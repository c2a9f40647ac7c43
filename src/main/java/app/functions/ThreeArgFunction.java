package app.functions;

/** kotlin.jvm.functions.Function3 under the name the decompiled chat callbacks implement. */
public interface ThreeArgFunction<P1, P2, P3, R> extends kotlin.jvm.functions.Function3<P1, P2, P3, R> {
}
