/*
 * Gives app.ui's single-click listener several more names, both as object members and as View
 * extensions. Each one passes the view and the listener unchanged to the same
 * setOnSingleClickListener.
 */
package app.interop

import android.view.View
import app.ui.setOnSingleClickListener as uiSetOnSingleClickListener

/* The click helpers of app.ui under the names these files import. */

object ClickExtensions {
    /**
     * The object's two members take the view as an argument instead of as a receiver.
     */
    fun setClickListener(view: View, listener: View.OnClickListener) = view.uiSetOnSingleClickListener(listener)

    fun onClick(view: View, listener: View.OnClickListener) = view.uiSetOnSingleClickListener(listener)
}

fun View.setClickListener(listener: View.OnClickListener) = uiSetOnSingleClickListener(listener)

fun View.setOnClick(listener: View.OnClickListener) = uiSetOnSingleClickListener(listener)

fun View.onSingleClick(listener: View.OnClickListener) = uiSetOnSingleClickListener(listener)

fun View.setOnDebounceMainThreadClick(listener: View.OnClickListener) = uiSetOnSingleClickListener(listener)
