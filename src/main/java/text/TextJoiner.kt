package text

/** Joins codes into one key, such as "en-US" for a language and its country. */
object TextJoiner {
    fun join(vararg parts: String): String = parts.joinToString("-")
}
