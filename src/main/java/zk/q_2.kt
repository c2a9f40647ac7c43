package zk

/**
 * kotlin.text's StringsKt under the name the decompiled files use: D is CharSequence.contains(other,
 * ignoreCase), K is indexOf.
 */
object q_2 {
    @JvmStatic
    fun D(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean = text.contains(other, ignoreCase)

    fun K(text: CharSequence, char: Char, startIndex: Int, mask: Int): Int = text.indexOf(char, startIndex)
}
