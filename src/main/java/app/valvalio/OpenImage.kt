/*
 * Event carrying a character id, an image URL and the view it targets.
 */
package app.valvalio

import android.view.View

data class OpenImage(
    val characterId: Int,
    val url: String,
    val viewTarget:View,
) : ValvaLioEvent()
