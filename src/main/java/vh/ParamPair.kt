package vh

import kotlin.Pair

/** kotlin.Pair under the name the decompiled files use. */
typealias ParamPair<A, B> = Pair<A, B>
