package vh

import kotlin.Pair

/** Pair under the name the decompiled files use. */
typealias ParamPair<A, B> = Pair<A, B>
