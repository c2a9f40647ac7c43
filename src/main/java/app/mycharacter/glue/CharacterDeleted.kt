package app.mycharacter.glue

/** A character of the list was deleted. */
data object CharacterDeleted : OnboardNativeFullFragment2()
