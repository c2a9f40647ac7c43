/*
 * Event carrying an error message that the collector shows as a long toast.
 */
package app.mycharacter.glue

data class ShowErrorToastEvent(val message: String) : OnboardNativeFullFragment2() {
    override fun toString(): String = "ShowErrorToast(message=$message)"
}
