package app.io

/** Base64 text of the API's get-result answers and stream lines, decoded back to the sealed text. */
object Base64Codec {
    fun decode(text: String): String = String(java.util.Base64.getMimeDecoder().decode(text.trim()))
}
