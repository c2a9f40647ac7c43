/*
 * A non-instantiable holder of static methods, each forwarding its arguments straight to one
 * Kotlin standard-library array function: sorting, zipping, range copies, fills, lookup, joining
 * and random choice. The parameter order differs from method to method and from the standard
 * library, so callers must follow each signature exactly. Two methods take an integer bit mask
 * that swaps chosen arguments for the library defaults.
 */
package kotlin.collections

import androidx.recyclerview.widget.s_2
import config.ConfigRepository
import injection.OnboardFragmentInjectionTarget
import kotlin.random.Random

class ArraysKt private constructor() {
    companion object {
        @JvmStatic
        fun A(array: Array<Any?>, comparator: s_2): List<Any?> {
            // The array is left unchanged; sortedWith returns a new list, and the sort is stable.
            return array.sortedWith(comparator)
        }

        @JvmStatic
        fun B(array: Array<Any?>, other: ArrayList<Any?>): List<Pair<Any?, Any?>> {
            // The result is as long as the shorter input; a 3-element array zipped with 5 elements
            // gives 3 pairs.
            return array.zip(other)
        }

        @JvmStatic
        fun j(destinationOffset: Int, startIndex: Int, endIndex: Int, source: IntArray, destination: IntArray) {
            // copyInto throws IndexOutOfBoundsException if the source range or the destination
            // span falls outside its array.
            source.copyInto(destination, destinationOffset, startIndex, endIndex)
        }

        @JvmStatic
        fun k(source: ByteArray, destinationOffset: Int, startIndex: Int, destination: ByteArray, endIndex: Int) {
            source.copyInto(destination, destinationOffset, startIndex, endIndex)
        }

        @JvmStatic
        fun l(source: LongArray, destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
            source.copyInto(destination, destinationOffset, startIndex, endIndex)
        }

        @JvmStatic
        fun m(source: Array<Any?>, destination: Array<Any?>, destinationOffset: Int, startIndex: Int, endIndex: Int) {
            source.copyInto(destination, destinationOffset, startIndex, endIndex)
        }

        @JvmStatic
        fun n(source: ShortArray, destination: ShortArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
            source.copyInto(destination, destinationOffset, startIndex, endIndex)
        }

        @JvmStatic
        fun o(source: ByteArray, startIndex: Int, endIndex: Int, destination: ByteArray) {
            // No offset is passed, so the copy always lands at index 0 of destination.
            source.copyInto(destination, startIndex = startIndex, endIndex = endIndex)
        }

        @JvmStatic
        fun p(source: IntArray, destination: IntArray, endIndex: Int) {
            // Copies source indices 0 until endIndex into the start of destination.
            source.copyInto(destination, endIndex = endIndex)
        }

        /** Copies from the start of [source]; bit 8 of [defaultMask] selects the default end index over [endIndex]. */
        @JvmStatic
        fun q(source: Array<Any?>, destination: Array<Any?>, endIndex: Int, defaultMask: Int) {
            // For example, defaultMask 9 has the 8 bit set, so the whole source is copied and
            // endIndex is ignored; defaultMask 1 copies only up to endIndex.
            if ((defaultMask and 8) != 0) {
                source.copyInto(destination)
            } else {
                source.copyInto(destination, endIndex = endIndex)
            }
        }

        @JvmStatic
        fun r(source: BooleanArray, destination: BooleanArray) {
            source.copyInto(destination)
        }

        @JvmStatic
        fun s(array: Array<Any?>, element: ConfigRepository, fromIndex: Int, toIndex: Int) {
            // fromIndex is inclusive and toIndex exclusive, so fill(x, 2, 5) sets indices 2, 3 and
            // 4.
            array.fill(element, fromIndex, toIndex)
        }

        @JvmStatic
        fun t(array: Array<Any?>, element: OnboardFragmentInjectionTarget) {
            array.fill(element)
        }

        @JvmStatic
        fun u(array: Array<Any?>, element: Class<*>): Int {
            // indexOf compares with equals and returns -1 when the element is absent.
            return array.indexOf(element)
        }

        @JvmStatic
        fun v(array: Array<Any?>, buffer: StringBuilder, transform: ((Any?) -> CharSequence)?) {
            // Elements are appended between "<" and ">" with the default ", " separator; a null
            // transform uses each element's string form.
            array.joinTo(buffer, prefix = "<", postfix = ">", transform = transform)
        }

        @JvmStatic
        fun w(array: Array<Any?>): String {
            // A limit of -1 means no limit, so the "..." truncation marker never appears.
            return array.joinToString("\n", "", "", -1, "...", null)
        }

        @JvmStatic
        fun x(bytes: ByteArray): String {
            // For example, bytes 1 and 2 give "[1, 2]".
            return bytes.joinToString(", ", "[", "]")
        }

        /** Each set bit of [defaultMask] makes the matching argument fall back to its default; limit and truncation always do. */
        @JvmStatic
        fun y(
            array: Array<Any?>,
            separator: String,
            prefix: String,
            postfix: String,
            transform: ((Any?) -> CharSequence)?,
            defaultMask: Int
        ): String {
            // For example, defaultMask 3 gives the ", " separator and an empty prefix but keeps
            // the passed postfix and transform.
            return array.joinToString(
                separator = if ((defaultMask and 1) != 0) ", " else separator,
                prefix = if ((defaultMask and 2) != 0) "" else prefix,
                postfix = if ((defaultMask and 4) != 0) "" else postfix,
                transform = if ((defaultMask and 32) != 0) null else transform
            )
        }

        @JvmStatic
        fun z(array: Array<Any?>): Any? {
            // random throws NoSuchElementException on an empty array.
            return array.random(Random.Default)
        }
    }
}
