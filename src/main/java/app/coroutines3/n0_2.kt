package app.coroutines3

import bl.y1_2

/**
 * A value shared from a flow under R8's name (paging's multicast data): b is its sharing, whose job e
 * is cancelled when the next value takes its place (cancelPrevious).
 */
class n0_2(@JvmField val b: Sharing) {
    class Sharing(@JvmField val e: y1_2)
}
