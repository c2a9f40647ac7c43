package zk

/** kotlin.text's StringsKt under the name the decompiled files use: D is CharSequence.contains(other, ignoreCase). */
object q_2 {
    @JvmStatic
    fun D(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean = text.contains(other, ignoreCase)
}
