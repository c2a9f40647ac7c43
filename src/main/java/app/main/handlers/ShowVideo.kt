package app.main.handlers

/** MainViewModel's command: open the video of a chat; videoThumbnail is the video's link. */
data class ShowVideo(val characterId: Int, val chatId: Int, val videoThumbnail: String)
