/*
 * Chat navigation event carrying chat, character, URL, gem unlock value and target view.
 */
package app.valvalio

import android.view.View

data class GoToCyviRoView(
    val chatId: Int,
    val characterId: Int,
    val url: String,
    val gemUnlock: Int,
    val viewTarget:View,
) : ChatNavigationEvent()
