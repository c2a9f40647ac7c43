package vh

import kotlin.Lazy

/** kotlin.Lazy under the name the decompiled files use. */
typealias e_2<T> = Lazy<T>
