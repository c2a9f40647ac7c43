package app.createcharacter

/** How the final create (or update) ended: the screen then opens My characters, or shows the error. */
sealed class CreateCharacterResult {
    object Success : CreateCharacterResult()

    class ShowErrorToast(val message: String) : CreateCharacterResult()
}
