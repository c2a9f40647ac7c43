package app.mycharacter.glue;

/**
 * Creates one instance when the class loads and exposes it through a static field.
 */
public final class SingletonInstanceOne extends SingletonBase {

    public static final SingletonInstanceOne instance = new SingletonInstanceOne();
}
