package splitting

import com.google.common.base.Splitter

/** Guava's Splitter under the name the decompiled files use. */
typealias TextSplitter = Splitter

/**
 * Guava's Splitter.Strategy, which Guava keeps private, as a public type: it finds the pieces
 * of a text for a splitter.
 */
interface SplitStrategy {
    fun findMatches(splitter: TextSplitter?, sequence: CharSequence?): Iterator<*>
}
