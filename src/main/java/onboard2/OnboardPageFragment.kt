/*
 * Shows one onboarding page whose image depends on the page index passed in its arguments. The
 * view is inflated by hand and bound to ChildOnboardBinding. setupViews then picks one of three
 * drawables from that index.
 */
package onboard2

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.ChildOnboardBinding
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.splash.onboard.BottomCropImageView
import androidx.viewbinding.ViewBindings
import dagger.hilt.android.AndroidEntryPoint
import utils.CloseUtils

@AndroidEntryPoint
class OnboardPageFragment : ShowImageCommand<ChildOnboardBinding>() {
    /**
     * Null when the fragment has no arguments; 0 when arguments exist but lack "KEY_POS".
     */
    private val pageIndex by lazy { arguments?.getInt("KEY_POS") }

    override fun observeData() {
        CloseUtils.launchInLifecycle(this) {

        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ChildOnboardBinding {
        // Inflated without a parent, so no layout params come from a container; the root is cast
        // to LinearLayout when the binding is built.
        val view = inflater.inflate(R.layout.fragment_child_onboard, null, false)
        // id of the child view that is looked up next, reported if it is missing
        var missingId = R.id.description
        val description = ViewBindings.findChildViewById(view, R.id.description) as TextView?
        if (description != null) {
            missingId = R.id.image
            val image = ViewBindings.findChildViewById(view, R.id.image) as BottomCropImageView?
            if (image != null) {
                missingId = R.id.title
                val title = ViewBindings.findChildViewById(view, R.id.title) as TextView?
                if (title != null) {
                    return ChildOnboardBinding(view as LinearLayout, description, image, title)
                }
            }
        }
        // Reached when any of the three lookups fails; missingId names the first absent view in
        // the order description, image, title.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        // A null index or one outside 0 to 2 sets no image and leaves the image view untouched.
        when (pageIndex) {
            0 -> binding.image.setImageResource(R.drawable.img_onboard_0)
            1 -> binding.image.setImageResource(R.drawable.img_onboard_1)
            2 -> binding.image.setImageResource(R.drawable.img_onboard_2)
        }
    }

}
