package app.model.chat

// Properties are ordered id, avatar, level for equals/hashCode/toString; the public constructor takes level first.
data class CharacterImageTemp private constructor(
    val id : Long,
    val avatar: String,
    val level: Int
) {
    /**
     * This constructor takes level first and reorders it into the private one.
     */
    constructor(level: Int, id: Long, avatar: String) : this(id, avatar, level)

    /** The photo unlock's failure puts the temp image back under these names (the message's image, id and level). */
    constructor(message: String, idMessage: Long, id: Int) : this(idMessage, message, id)
}
