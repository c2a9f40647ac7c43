package app.ipc2

import android.content.Context
import android.widget.PopupWindow

/**
 * The chat's more menu: its window and what its two items run (app.valvalio.PopupDismissClickListener's kinds 0
 * and 1: the action, then the window is dismissed).
 */
class PopupActions(val kind: Int) {
    var context: Context? = null
    @JvmField var primaryAction: (() -> Any?)? = null
    @JvmField var secondaryAction: (() -> Any?)? = null
    @JvmField var popupWindow: PopupWindow? = null

    /** The report item's action, as the chat screen sets it. */
    var reportCallback: (() -> Any?)?
        get() = primaryAction
        set(value) { primaryAction = value }

    /** The delete item's action. */
    var deleteCallback: (() -> Any?)?
        get() = secondaryAction
        set(value) { secondaryAction = value }
}
