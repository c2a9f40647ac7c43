package app.popup

import android.content.Context
import android.view.View
import android.widget.PopupWindow

/** The chat's more menu: its window and what its two items run. */
class PopupMenuHelper(val kind: Int) {
    var context: Context? = null
    var reportCallback: (() -> Any?)? = null
    var deleteCallback: (() -> Any?)? = null
    var popupWindow: PopupWindow? = null
}

/** A tap on the menu's report (0) or delete (1) item closes the menu and runs the item's callback. */
class PopupMenuItemClick(private val menu: PopupMenuHelper, private val item: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        menu.popupWindow?.dismiss()
        if (item == 0) menu.reportCallback?.invoke() else menu.deleteCallback?.invoke()
    }
}
