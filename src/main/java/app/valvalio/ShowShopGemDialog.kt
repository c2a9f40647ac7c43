/*
 * Command to open the gem shop dialog with a placement, a trigger and an optional message.
 */
package app.valvalio

data class ShowShopGemDialog(
    val placement: String,
    val triggerType: String,
    val message: String?
) : ValvaLioCommand()
