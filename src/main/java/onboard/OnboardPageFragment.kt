/*
 * Shows the second onboarding page and shares the activity-scoped OnboardNativeFullFragmentVM with
 * OnboardNativeFragment. inflateBinding builds the binding by hand and checks each required child
 * view before constructing it. The screen is observed through a ScreenObserverJob started with
 * collectResumed.
 */
package onboard

import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import binding.OnboardPageBinding
import app.presentation.callbacks.LambdaDispatcher
import app.presentation.callbacks.ScreenObserverJob
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.splash.onboard.BottomCropImageView
import com.ralvitec.virtualcharacter.app.presentation.splash.onboard.fullscreen.OnboardNativeFullFragmentVM
import androidx.viewbinding.ViewBindings
import dagger.hilt.android.AndroidEntryPoint
import app.handlers.ClickDispatcher
import app.interop.ClickExtensions
import app.ui.ViewHelper
import utils.CloseUtils

@AndroidEntryPoint
class OnboardPageFragment : HiltFragmentBaseB<OnboardPageBinding>() {
    @JvmField
    val viewModel = activityViewModels<OnboardNativeFullFragmentVM>()

    override fun setupViews() {
        with(requireBinding()) {
            image.setImageResource(R.drawable.img_onboard_1)
            indicatorStep.setImageResource(R.drawable.indicator_2_full)
        }
    }

    override fun setListeners() {
        ClickExtensions.setClickListener(requireBinding().next, ClickDispatcher(this, 12))
    }

    override fun observeState() {
        CloseUtils.collectResumed(this, ScreenObserverJob(14, this, null))
    }
    override fun setupWindowInsets() {
        ViewHelper.setWindowInsetsListener(requireBinding().root, LambdaDispatcher(this, 9))
    }

    override fun inflateBinding(inflater: LayoutInflater): OnboardPageBinding {
        // With a null parent and attachToRoot false, the root comes back detached, and its layout_
        // attributes are not resolved against any parent here.
        val view = inflater.inflate(R.layout.child_onboard_native_full_fragment_2, null, false)
        // Id of the first required child view that is not found
        var missingId = R.id.description
        val description = ViewBindings.findChildViewById(view, R.id.description) as TextView?
        if (description != null) {
            missingId = R.id.image
            val image = ViewBindings.findChildViewById(view, R.id.image) as BottomCropImageView?
            if (image != null) {
                missingId = R.id.indicator_step
                val indicatorStep = ViewBindings.findChildViewById(view, R.id.indicator_step) as ImageView?
                if (indicatorStep != null) {
                    missingId = R.id.next
                    val next = ViewBindings.findChildViewById(view, R.id.next) as Button?
                    if (next != null) {
                        missingId = R.id.title
                        val title = ViewBindings.findChildViewById(view, R.id.title) as TextView?
                        if (title != null) {
                            missingId = R.id.vp
                            // vp must be present for the binding to be built, though only its
                            // presence is checked.
                            if ((ViewBindings.findChildViewById(view, R.id.vp) as LinearLayout?) != null) {
                                // The root is cast to ConstraintLayout, which throws
                                // ClassCastException if the layout's root is another type.
                                return OnboardPageBinding(
                                    view as ConstraintLayout,
                                    description,
                                    image,
                                    indicatorStep,
                                    next,
                                    title
                                )
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the package:id/entry form, so a missing title is reported with
        // the entry title.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
