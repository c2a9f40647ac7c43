package ui

import android.view.View

/** Runs the action when the view is tapped; the view takes the tap, so it goes no further. */
fun View.bindAction(action: () -> Unit) = setOnClickListener { action() }
