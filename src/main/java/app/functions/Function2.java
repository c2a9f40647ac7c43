package app.functions;

/**
 * kotlin.jvm.functions.Function2 under the name the decompiled suspend lambdas and callbacks implement
 * (raw, as they do: Object arguments and result, so it joins SuspendLambda's Function&lt;Object&gt;).
 */
public interface Function2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
