/*
 * Every extension only forwards to an app.ui helper; visible and setVisible, gone and setGone,
 * setWindowInsetsListener and applyWindowInsets are pairs of names for one call.
 */
package ui

import android.view.View
import androidx.core.graphics.Insets
import app.ui.gone as uiGone
import app.ui.setGoneIf as uiSetGoneIf
import app.ui.setWindowInsetsListener as uiSetWindowInsetsListener
import app.ui.visible as uiVisible

/* The view helpers of app.ui under the names these files import. */

fun View.visible() = uiVisible()

fun View.setVisible() = uiVisible()

fun View.gone() = uiGone()

fun View.setGone() = uiGone()

/**
 * The flag passes on unchanged.
 */
fun View.setGoneIf(gone: Boolean) = uiSetGoneIf(gone)

fun View.setWindowInsetsListener(updateUI: (Insets) -> Any?) = uiSetWindowInsetsListener(updateUI)

fun View.applyWindowInsets(updateUI: (Insets) -> Any?) = uiSetWindowInsetsListener(updateUI)
