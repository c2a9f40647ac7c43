package onboard2

import androidx.core.graphics.Insets
import com.ralvitec.virtualcharacter.app.presentation.splash.onboard.normal.OnboardFragment

// i == 0: back press moves to the next page; otherwise the bottom inset is applied as padding
class OnboardCallbackHandler(val f: OnboardFragment, val i: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when(i) {
            0 -> {
                val currentItem =  f.binding.vp.currentItem
                // Page 2 is the last one, so nothing happens there.
                if (currentItem != 2) {
                    f.binding.vp.setCurrentItem(currentItem + 1)
                }
            }
            else -> {
                // p1 must be Insets; left, top and right padding are reset to 0.
                f.binding.root.setPadding(0,0,0,(p1 as Insets).bottom)
            }
        }

    }
}
