package wk

/** The collection that a kotlin-reflect lambda adds each element to. */
typealias o_2 = MutableCollection<Any>
