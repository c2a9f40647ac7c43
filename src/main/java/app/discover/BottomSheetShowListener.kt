/*
 * Makes the bottom sheet's container transparent each time the dialog is shown; in any mode other
 * than 0 it also opens the sheet fully expanded and turns off dragging.
 */
package app.discover

import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import com.ralvitec.virtualcharacter.app.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(private val dialog: BottomSheetDialog, private val mode: Int) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        when (mode) {
            0 -> {
                val view = dialog.findViewById<View>(R.id.design_bottom_sheet)
                // In mode 0 a missing container view is skipped, so the dialog still shows with
                // its default background.
                if (view != null) {
                    view.setBackgroundColor(Color.TRANSPARENT)
                }
            }
            else -> {
                val view = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
                view.setBackgroundColor(Color.TRANSPARENT)
                val behavior = dialog.behavior
                behavior.skipCollapsed = false
                // The sheet is expanded on every show, and with dragging turned off the user
                // cannot pull it down to collapse or hide it.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isDraggable = false
            }
        }
    }
}
