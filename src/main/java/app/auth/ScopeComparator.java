/*
 * Orders Scope objects by a plain String comparison of their scope URIs. The shared INSTANCE uses
 * mode 0, and the mode does not change the order because both switch branches are identical.
 */
package app.auth;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeComparator implements Comparator {

    public static final ScopeComparator INSTANCE = new ScopeComparator(0);
    public final int mode;

    public ScopeComparator(final int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(final Object o, final Object o1) {
        // Both branches cast to Scope, so comparing any other element type throws
        // ClassCastException.
        switch (mode) {
            case 0: {
                final Scope scope = (Scope) o;
                final Scope scope1 = (Scope) o1;
                return scope.getScopeUri().compareTo(scope1.getScopeUri());
            }
            default: {
                final Scope scope = (Scope) o;
                final Scope scope1 = (Scope) o1;
                return scope.getScopeUri().compareTo(scope1.getScopeUri());
            }
        }
    }
}
