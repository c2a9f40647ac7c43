/*
 * A single shared ScreenState value with no state of its own.
 */
package app.createcharacter;

public final class NoOpCoroutine extends ScreenState {

    public static final NoOpCoroutine INSTANCE = new NoOpCoroutine();
}
