package functions;

/** kotlin.jvm.functions.Function0 under the name ActionRunner implements. */
public interface ClickCallback extends kotlin.jvm.functions.Function0<Object> {
}
