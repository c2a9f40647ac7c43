/*
 * Event carrying a message id, link, level and target view.
 */
package app.valvalio

import android.view.View

data class UnlockVideo(
    val idMessage: Long,
    val link: String,
    val level: Int,
    val viewTarget: View
) :
    ValvaLioEvent()
