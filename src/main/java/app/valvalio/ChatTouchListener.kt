/*
 * Makes taps on the chat list's empty area hide hints and the keyboard, and leaves touches on
 * message views alone.
 */
package app.valvalio

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioFragment

class ChatTouchListener(private val gestureDetector: GestureDetector, private val valvaLioFragment: ValvaLioFragment) :
    RecyclerView.OnItemTouchListener {
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        // empty
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val childView = rv.findChildViewUnder(e.x, e.y)
        // The detector only sees events outside any child, because of the short-circuit; returning
        // true intercepts the gesture, and the empty onTouchEvent then swallows the rest of it.
        if (childView == null && gestureDetector.onTouchEvent(e)) {
            valvaLioFragment.valvaLioVm.apply {
                onEvent(ValvaLioEvent.HideHints)
                onEvent(ValvaLioEvent.HideKeyboard)
            }
            return true
        }
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
