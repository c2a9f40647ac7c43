package app.presentation.mediacharacter

/** The unlock-all command under the name MediaCharacterClickListener sends it by. */
class CharacterAction private constructor() {
    companion object {
        @JvmField
        val INSTANCE: PopupCommand = PopupCommand.UnlockAll
    }
}
