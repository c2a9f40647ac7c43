/*
 * One-off view event carrying a text message for the fragment to display.
 */
package app.videoview

data class ToastEvent(val message: String): VideoViewEvent() {
    override fun toString(): String = "Toast(message=$message)"
}
