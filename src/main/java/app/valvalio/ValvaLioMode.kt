package app.valvalio

/**
 * How the character's replies are illustrated: with its avatar, or with the photos of its media
 * list (the store config's mode_chat).
 */
enum class ValvaLioMode { Avatar, Media }
