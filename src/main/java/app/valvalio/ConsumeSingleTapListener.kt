/*
 * Reports every single tap as handled, so the detector's onTouchEvent returns true.
 */
package app.valvalio

import android.view.GestureDetector
import android.view.MotionEvent

class ConsumeSingleTapListener : GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // on click
        return true
    }
}
