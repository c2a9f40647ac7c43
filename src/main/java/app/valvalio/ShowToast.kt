/*
 * Command to show a toast. Its toString prints it as Toast(message=...).
 */
package app.valvalio

data class ShowToast(val message: String) : ValvaLioCommand() {
    override fun toString(): String = "Toast(message=$message)"
}
