package splitting

import app.core.DelegatingAdapter
import app.reflect.PrivateAccess
import com.google.common.base.CharMatcher

/**
 * Guava's private splitting iterator for a splitter on a CharMatcher (case [type] 0; the
 * strategy's delegate is the matcher): the pieces of [sequence] between the separators, each
 * trimmed with the splitter's trimmer, empty ones left out when the splitter omits them, and the
 * last piece holding the rest of the text once the splitter's limit is reached.
 */
class SplitIterator(strategy: DelegatingAdapter, splitter: TextSplitter?, sequence: CharSequence?, val type: Int) :
    AbstractIterator<String>() {
    private val separator = strategy.delegate as CharMatcher
    private val text: CharSequence = sequence!!
    private val trimmer = PrivateAccess.get(splitter, TextSplitter::class.java, "trimmer") as CharMatcher
    private val omitEmptyStrings = PrivateAccess.get(splitter, TextSplitter::class.java, "omitEmptyStrings") as Boolean
    private var limit = PrivateAccess.get(splitter, TextSplitter::class.java, "limit") as Int

    // Where the next piece starts; -1 once the text is used up.
    private var offset = 0

    override fun computeNext() {
        while (offset != -1) {
            var start = offset
            val separatorAt = separator.indexIn(text, offset)
            var end = if (separatorAt == -1) text.length else separatorAt
            offset = if (separatorAt == -1) -1 else separatorAt + 1
            while (start < end && trimmer.matches(text[start])) start++
            while (end > start && trimmer.matches(text[end - 1])) end--
            if (omitEmptyStrings && start == end) continue
            // At the limit the piece runs on to the end of the text.
            if (limit == 1) {
                end = text.length
                offset = -1
                while (end > start && trimmer.matches(text[end - 1])) end--
            } else {
                limit--
            }
            setNext(text.subSequence(start, end).toString())
            return
        }
        done()
    }
}
