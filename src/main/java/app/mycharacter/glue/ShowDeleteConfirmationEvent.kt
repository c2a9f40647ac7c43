/*
 * Event with a character's id and display name; the collector opens a delete dialog using the id.
 */
package app.mycharacter.glue

data class ShowDeleteConfirmationEvent(
    val characterId: Int,
    val characterName: String
) : OnboardNativeFullFragment2() {
    override fun toString(): String =
        "ShowDeleteConfirmation(characterId=$characterId, characterName=$characterName)"
}
