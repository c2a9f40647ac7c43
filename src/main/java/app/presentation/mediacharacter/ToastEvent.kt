/*
 * A UI command carrying a toast message, whose toString prints as Toast(message=…).
 */
package app.presentation.mediacharacter

data class ToastEvent(
    val message: String
) : MediaCharacterCommand() {
    override fun toString(): String = "Toast(message=$message)"
}
