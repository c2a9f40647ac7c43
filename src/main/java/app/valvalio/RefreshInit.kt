package app.valvalio

/**
 * Two events are equal when idCharacter and chatFrom both match.
 */
data class RefreshInit(
    val idCharacter: Int,
    val chatFrom:String
    ) : ValvaLioEvent() {
    /** The chat screen's lazy character id argument, as dispatch.DispatchLambda's case 9 hands it in. */
    constructor(idCharacter: Lazy<Any?>, chatFrom: String) : this((idCharacter.value as Number).toInt(), chatFrom)
}
