package app.mycharacter.glue;

/**
 * Builds a single instance when the class loads and shares it through a static field.
 */
public final class SingletonInstanceTwo extends SingletonBase {

    public static final SingletonInstanceTwo instance = new SingletonInstanceTwo();
}
