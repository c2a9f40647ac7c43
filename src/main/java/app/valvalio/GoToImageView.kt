/*
 * Navigation event carrying a character id, image URL and optional source view.
 */
package app.valvalio

import android.view.View

data class GoToImageView(val characterId: Int, val url: String, val viewTarget: View?) : ChatNavigationEvent()
