/*
 * Keeps the onboarding screen in step with the ViewPager2 page: on each selection it swaps the
 * step indicator image, relabels the next button for the current language, then notifies the
 * fragment through onPageChanged.
 */
package onboard2

import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.OnboardBinding
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.splash.onboard.normal.OnboardFragment
import app.helpers.LanguageManager

class OnboardPageChangeListener(val binding: OnboardBinding,val f: OnboardFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val indicatorImageView = binding.indicatorStep

        // Only positions 0 to 2 have an indicator image; any other position leaves the previous
        // image in place.
        when (position) {
            0 -> {
                indicatorImageView.setImageResource(R.drawable.indicator_1)
            }
            1 -> {
                indicatorImageView.setImageResource(R.drawable.indicator_2)
            }
            2 -> {
                indicatorImageView.setImageResource(R.drawable.indicator_3)
            }
        }
        val lang = LanguageManager.currentLanguage
        val context = f.requireContext()
        val contextWrapper = LanguageManager.attachLocale(context)
        if (position == 2) {
            f.binding.next.text = contextWrapper.getString(R.string.done)
        } else {
            f.binding.next.text = contextWrapper.getString(R.string.next)
        }

        // Called last, so the fragment sees the updated indicator and label.
        f.onPageChanged(position)
    }
}
