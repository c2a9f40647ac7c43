package androidx.recyclerview.widget

/** RecyclerView's PagerSnapHelper under the name the store's carousels use. */
typealias b1_2 = PagerSnapHelper
