/*
 * Sale-off event with no data, shared through the single INSTANCE.
 */
package app.ui.fragments;

public final class DefaultEvent extends SaleOffEvent {
    public static final DefaultEvent INSTANCE = new DefaultEvent();
}
