/*
 * Adapts Hilt's static retained-lifecycle factory method to a raw dagger.internal.Provider, which
 * ActivityRetainedComponentImpl wraps when it is built, and each get() calls that factory method
 * again.
 */
package app.di;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;

public final class ActivityRetainedLifecycleProvider implements dagger.internal.Provider {
    @Override
    public final Object get() {
        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
    }
}
