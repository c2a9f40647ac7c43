/*
 * A non-instantiable holder of static methods, each forwarding to one Kotlin standard-library
 * collection function: adding, removing, filtering, mapping, searching, set operations, min and
 * max, and joining. Several methods mutate their argument in place, while others return new
 * collections or live views. Two joining methods take an integer bit mask that swaps chosen
 * arguments for the library defaults.
 */
package kotlin.collections

import androidx.datastore.preferences.protobuf.c1_2
import androidx.navigation.x_2
import elements.RetainableElements
import onboard.OnboardNativeFullFragmentComponent
import search.BinarySearchComparison

class CollectionsKt private constructor() {
    companion object {
        @JvmStatic
        fun A(list: ArrayList<Any?>) {
            // On an empty list nothing is removed and no exception is thrown.
            list.removeLastOrNull()
        }

        @JvmStatic
        fun B(target: c1_2, elements: RetainableElements) {
            target.retainAll(elements)
        }

        @JvmStatic
        fun C(collection: Collection<Any?>): Any? {
            // Returns null both for an empty collection and for one with more than one element.
            return collection.singleOrNull()
        }

        @JvmStatic
        fun D(list: ArrayList<Any?>, comparator: Comparator<Any?>) {
            list.sortWith(comparator)
        }

        @JvmStatic
        fun E(list: List<Int>): IntArray {
            return list.toIntArray()
        }

        @JvmStatic
        fun F(set: Set<Any?>): Set<Any?> {
            // Returns a new mutable copy, so later changes to it do not affect the input.
            return set.toMutableSet()
        }

        @JvmStatic
        fun G(set: Set<Any?>, other: Set<Any?>): Set<Any?> {
            // The result keeps the order of set first, then adds the elements of other that are
            // not already present.
            return set.union(other)
        }

        @JvmStatic
        fun H(list: List<Any?>): Iterable<IndexedValue<Any?>> {
            return list.withIndex()
        }

        @JvmStatic
        fun I(list: List<Any?>, other: List<Any?>): List<Pair<Any?, Any?>> {
            return list.zip(other)
        }

        @JvmStatic
        fun c(collection: MutableCollection<Any?>, iterable: Iterable<Any?>) {
            collection.addAll(iterable)
        }

        @JvmStatic
        fun d(collection: MutableCollection<Any?>, array: Array<Any?>) {
            collection.addAll(array)
        }

        @JvmStatic
        fun e(set: LinkedHashSet<Any?>, predicate: OnboardNativeFullFragmentComponent): Boolean {
            return set.all(predicate)
        }

        @JvmStatic
        fun f(list: ArrayList<Any?>): List<Any?> {
            // asReversed is a live view, so later changes to list show up in the returned list.
            return list.asReversed()
        }

        @JvmStatic
        fun g(list: List<BinarySearchComparison?>, element: BinarySearchComparison): Int {
            // The list must be sorted ascending; when the element is absent the result is
            // -(insertion point) - 1, so searching 4 in [1, 3, 5] returns -3.
            return list.binarySearch(element)
        }

        @JvmStatic
        fun h(iterable: Iterable<Any?>): Int {
            // Returns the real size when iterable is a Collection, otherwise the fallback 10.
            return iterable.collectionSizeOrDefault(10)
        }

        @JvmStatic
        fun i(list: List<Any?>): List<Any?> {
            // An empty list yields an empty list rather than an exception.
            return list.dropLast(1)
        }

        @JvmStatic
        fun j(collection: Collection<Any?>, predicate: (Any?) -> Boolean): List<Any?> {
            return collection.filter(predicate)
        }

        @JvmStatic
        fun k(list: List<Any?>): List<Any> {
            return list.filterNotNull()
        }

        @JvmStatic
        fun l(collection: Collection<Any?>): Any? {
            // first throws NoSuchElementException on an empty collection.
            return collection.first()
        }

        @JvmStatic
        fun m(lists: ArrayList<Iterable<Any?>>): List<Any?> {
            return lists.flatten()
        }

        @JvmStatic
        fun n(collection: Collection<Any?>, other: Collection<Any?>): Set<Any?> {
            // The result keeps the iteration order of collection.
            return collection.intersect(other)
        }

        /** Each set bit of [defaultMask] makes the matching argument fall back to its default; limit and truncation always do. */
        @JvmStatic
        fun o(
            collection: Collection<Any?>,
            buffer: StringBuilder,
            separator: String,
            prefix: String,
            postfix: String,
            transform: ((Any?) -> CharSequence)?,
            defaultMask: Int
        ): Appendable {
            // The bits here are 2, 4, 8 and 64 rather than those used by p, so defaultMask 6 gives
            // the ", " separator and an empty prefix.
            return collection.joinTo(
                buffer,
                separator = if ((defaultMask and 2) != 0) ", " else separator,
                prefix = if ((defaultMask and 4) != 0) "" else prefix,
                postfix = if ((defaultMask and 8) != 0) "" else postfix,
                transform = if ((defaultMask and 64) != 0) null else transform
            )
        }

        /** Each set bit of [defaultMask] makes the matching argument fall back to its default; limit and truncation always do. */
        @JvmStatic
        fun p(
            iterable: Iterable<Any?>,
            separator: String,
            prefix: String,
            postfix: String,
            transform: ((Any?) -> CharSequence)?,
            defaultMask: Int
        ): String {
            return iterable.joinToString(
                separator = if ((defaultMask and 1) != 0) ", " else separator,
                prefix = if ((defaultMask and 2) != 0) "" else prefix,
                postfix = if ((defaultMask and 4) != 0) "" else postfix,
                transform = if ((defaultMask and 32) != 0) null else transform
            )
        }

        @JvmStatic
        fun q(collection: Collection<Any?>): Any? {
            // last throws NoSuchElementException on an empty collection; r returns null instead.
            return collection.last()
        }

        @JvmStatic
        fun r(collection: Collection<Any?>): Any? {
            return collection.lastOrNull()
        }

        @JvmStatic
        fun s(collection: Collection<Any?>, transform: (Any?) -> Any?): List<Any?> {
            return collection.map(transform)
        }

        @JvmStatic
        fun t(list: List<Comparable<Any?>>): Comparable<Any?>? {
            // maxOrNull returns null for an empty list; u behaves the same with minOrNull.
            return list.maxOrNull()
        }

        @JvmStatic
        fun u(list: ArrayList<Comparable<Any?>>): Comparable<Any?>? {
            return list.minOrNull()
        }

        @JvmStatic
        fun v(element: Any?, list: List<Any?>): List<Any?> {
            // Only the first occurrence is removed: [a, b, a] minus a gives [b, a].
            return list.minus(element)
        }

        @JvmStatic
        fun w(set: Set<Any?>, iterable: Iterable<Any?>): List<Any?> {
            // Every occurrence of any element in set is dropped from iterable, and the result is a
            // new list.
            return iterable.minus(elements = set)
        }

        @JvmStatic
        fun x(collection: MutableCollection<Any?>, elements: x_2) {
            collection.removeAll(elements)
        }

        @JvmStatic
        fun y(list: MutableList<Any?>, predicate: (Any?) -> Boolean) {
            // The list is changed in place; every element matching the predicate is removed.
            list.removeAll(predicate)
        }

        @JvmStatic
        fun z(list: ArrayList<Any?>): Any? {
            // removeFirst throws NoSuchElementException on an empty list.
            return list.removeFirst()
        }
    }
}
