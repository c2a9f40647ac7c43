package inject

import dagger.internal.Provider

/** Provider (Provider) under the name the decompiled files use. */
typealias Provider<T> = Provider<T>
