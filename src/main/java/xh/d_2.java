package xh;

/** kotlin.coroutines.Continuation under the name the decompiled files use. */
public interface d_2<T> extends kotlin.coroutines.Continuation<T> {
}
