/*
 * A Provider subtype that DoubleCheckProvider.of takes as the delegate whose result it caches.
 */
package inject;

import javax.inject.Provider;

public interface InstanceProvider extends Provider {
}
