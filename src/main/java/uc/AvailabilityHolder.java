/*
 * Holds one shared checker; the private constructor stops instances of the holder.
 */
package uc;

/** The one AvailabilityChecker. */
public final class AvailabilityHolder {
    public static final AvailabilityChecker INSTANCE = new AvailabilityChecker();

    private AvailabilityHolder() {
    }
}
