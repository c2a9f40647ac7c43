package viewvisibility

import android.view.View
import app.ui.gone as uiGone
import app.ui.invisible as uiInvisible
import app.ui.visible as uiVisible

/* The view helpers of app.ui under the names the chat's message row imports. */

fun View.visible() = uiVisible()

fun View.gone() = uiGone()

fun View.invisible() = uiInvisible()
