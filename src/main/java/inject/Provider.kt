package inject

import mh.c_2

/** dagger.internal.Provider (mh.c_2) under the name the decompiled files use. */
typealias Provider<T> = c_2<T>
