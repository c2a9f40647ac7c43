package zk

/** Kotlin's string functions under the names the decompiled files use: D is equals, K is indexOf. */
object q_2 {
    fun D(text: String?, other: String?, ignoreCase: Boolean): Boolean = text.equals(other, ignoreCase)

    fun K(text: CharSequence, char: Char, startIndex: Int, mask: Int): Int = text.indexOf(char, startIndex)
}
