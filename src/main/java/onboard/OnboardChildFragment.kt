/*
 * Shows an onboarding page with a title, description, bottom-cropped image, step indicator and
 * next button, plugging into HiltFragmentBaseAlt through overrides for the binding, listeners,
 * state observation, view setup and window insets. The binding is built by hand from
 * child_onboard_native_full_fragment_3 and fails at once, naming the first absent view. The other
 * overrides hand this fragment to dispatcher objects, each of which carries a fixed selector
 * number.
 */
package onboard

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.presentation.callbacks.LambdaDispatcher
import app.presentation.callbacks.ScreenObserverJob
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.splash.onboard.BottomCropImageView
import androidx.viewbinding.ViewBindings
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import dagger.hilt.android.AndroidEntryPoint
import databinding.OnboardChildBinding
import app.handlers.ClickDispatcher
import interop.setOnSafeClickListener
import scopes.launchOnLifecycle
import ui.setWindowInsetsListener

@AndroidEntryPoint
class OnboardChildFragment : HiltFragmentBaseAlt<OnboardChildBinding>() {

    override fun setListeners() {
        binding.next.setOnSafeClickListener(ClickDispatcher( this,15))
    }

    override fun observeState() {
        launchOnLifecycle(ScreenObserverJob(16,this,null))
    }

    // Binds the views by hand and reports the first one that is missing.
    override fun inflateBinding(inflater: LayoutInflater): OnboardChildBinding {
        // Inflated with no parent and not attached, so the returned root is the layout's own top
        // view, which the binding then wraps.
        val view = inflater.inflate(R.layout.child_onboard_native_full_fragment_3, null, false)
        // id always holds the view being looked up, so a failure reports that view; for example,
        // if description and image resolve but indicator_step does not, id is R.id.indicator_step
        // when the throw is reached.
        var id = R.id.description
        val description = ViewBindings.findChildViewById(view, R.id.description) as TextView?
        if (description != null) {
            id = R.id.image
            val image = ViewBindings.findChildViewById(view, R.id.image) as BottomCropImageView?
            if (image != null) {
                id = R.id.indicator_step
                val indicatorStep = ViewBindings.findChildViewById(view, R.id.indicator_step) as ImageView?
                if (indicatorStep != null) {
                    id = R.id.next
                    val next = ViewBindings.findChildViewById(view, R.id.next) as Button?
                    if (next != null) {
                        id = R.id.title
                        val title = ViewBindings.findChildViewById(view, R.id.title) as TextView?
                        if (title != null) {
                            id = R.id.vp
                            // vp must exist for the binding to succeed, but it is not kept in the
                            // binding.
                            if ((ViewBindings.findChildViewById(view, R.id.vp) as LinearLayout?) != null) {
                                // The root is cast to ConstraintLayout; a layout with a different
                                // root type throws ClassCastException here.
                                return OnboardChildBinding(view as ConstraintLayout, description, image, indicatorStep, next, title)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    override fun setupViews() {
        // Sets this page's fixed artwork and step indicator drawable.
        binding.image.setImageResource(R.drawable.img_onboard_3)
        binding.indicatorStep.setImageResource(R.drawable.indicator_4_full)
    }

    override fun setupWindowInsets() {
        binding.root.setWindowInsetsListener(LambdaDispatcher(this,12))
    }
}
