/*
 * Event carrying a character id, a video URL, a level and the target view.
 */
package app.valvalio

import android.view.View

data class OpenVideo(
    val characterId: Int,
    val url: String,
    val level: Int,
    val viewTarget:View,
) : ValvaLioEvent()
