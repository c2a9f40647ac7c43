/*
 * A ValvaLioEvent carrying a message id, link and gemUnlock count.
 */
package app.valvalio

data class UnlockImage(
    val idMessage: Long,
    val link: String,
    val gemUnlock: Int
) : ValvaLioEvent()
