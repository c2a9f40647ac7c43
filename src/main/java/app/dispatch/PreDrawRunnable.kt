package app.dispatch

import android.view.View
import androidx.fragment.app.Fragment

/** Runs before the view's first draw: the fragment's postponed enter transition starts. */
class PreDrawRunnable(val view: View, val fragment: Fragment) : Runnable {
    override fun run() {
        fragment.startPostponedEnterTransition()
    }
}
