package app.createcharacter

/** The three steps of the create-character form. */
enum class CharacterStep {
    INFO_INPUT,
    GEN_PHOTO_INPUT,
    FINAL_CREATE,
}
