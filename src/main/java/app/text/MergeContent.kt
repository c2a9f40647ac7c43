package app.text

/**
 * Appends the next streamed chunk of a reply to the text received so far.
 */
fun String.mergeContent(chunk: String): String = this + chunk
