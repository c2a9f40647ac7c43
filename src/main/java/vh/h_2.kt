package vh

import kotlin.Pair

/** kotlin.Pair under the name the decompiled files use. */
typealias h_2<A, B> = Pair<A, B>
