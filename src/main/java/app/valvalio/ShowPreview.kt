/*
 * Command to show a preview built from an avatar and a link.
 */
package app.valvalio

data class ShowPreview(
    val avatar: String,
    val link: String,
) : ValvaLioCommand()
