package app.chat.popup

import android.content.Context
import android.view.View
import android.widget.PopupWindow

/** A chat row's more menu: pin or unpin (first item) and delete (second), anchored to the row. */
class ChatItemPopup(val context: Context, val anchor: View) {
    var isPinned = false
    var listenerFirst: (() -> Unit)? = null
    var listenerSecond: (() -> Unit)? = null
    var popupWindow: PopupWindow? = null
}

/** A tap on the menu's first (0) or second (1) item closes the menu and runs that item's listener. */
class ChatItemPopupClickListener(private val popup: ChatItemPopup, private val item: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        popup.popupWindow?.dismiss()
        if (item == 0) popup.listenerFirst?.invoke() else popup.listenerSecond?.invoke()
    }
}
