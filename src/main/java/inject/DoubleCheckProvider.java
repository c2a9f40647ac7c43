/*
 * Caches the first result of a wrapped InstanceProvider so that later get() calls return that same
 * object. of() presets instance to the UNINITIALIZED sentinel. get() reads that field without
 * locking, then checks it again under the object's monitor before calling the delegate.
 */
package inject;

import javax.inject.Provider;

public final class DoubleCheckProvider implements Provider {
    /**
     * This sentinel is distinct from null, so a delegate result of null is cached like any other
     * value.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile InstanceProvider delegate;
    public volatile Object instance;

    public static Provider of(InstanceProvider delegate) {
        if ((Object) delegate instanceof DoubleCheckProvider) {
            return delegate;
        }
        DoubleCheckProvider provider = new DoubleCheckProvider();
        provider.instance = UNINITIALIZED;
        provider.delegate = delegate;
        return provider;
    }

    @Override
    public Object get() {
        Object result = this.instance;
        if (result == UNINITIALIZED) {
            // Double-checked lazy initialization; the delegate is released once the value is cached.
            synchronized (this) {
                result = this.instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    Object currentInstance = this.instance;
                    // A reentrant get() inside delegate.get() may already have stored a value.
                    // Storing a different object would replace it, so that case throws instead.
                    if (currentInstance != UNINITIALIZED && currentInstance != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentInstance + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    this.instance = result;
                    // Later calls see a stored instance and never reach the delegate, so the
                    // reference can be dropped and the delegate collected.
                    this.delegate = null;
                }
            }
        }
        return result;
    }
}
