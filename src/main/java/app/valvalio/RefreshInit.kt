package app.valvalio

/**
 * Two events are equal when idCharacter and chatFrom both match.
 */
data class RefreshInit(
    val idCharacter: Int,
    val chatFrom:String
    ) : ValvaLioEvent()
