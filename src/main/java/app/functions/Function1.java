package app.functions;

/** kotlin.jvm.functions.Function1 under the name the decompiled chat helpers implement. */
public interface Function1<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
