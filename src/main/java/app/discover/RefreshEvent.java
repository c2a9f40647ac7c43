/*
 * A single stateless CharacterAction instance. Any RefreshEvent counts as equal, all share one
 * fixed hash code, and it prints as "Refresh".
 */
package app.discover;

public final class RefreshEvent extends discover.Event {
    public static final RefreshEvent INSTANCE = new RefreshEvent();

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof RefreshEvent);
    }

    @Override
    public final int hashCode() {
        return -799689741;
    }

    @Override
    public final String toString() {
        return "Refresh";
    }
}
