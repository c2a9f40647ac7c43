/*
 * Custom view inflated from view_floating_reward_ad. Its binding requires a close button and an
 * imgEventSale image, and taps on close go to ViewClickRouter.
 */
package view.reward

import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.ralvitec.virtualcharacter.app.R
import app.presentation.click.ViewClickRouter
import com.ralvitec.virtualcharacter.app.ui.binding.ViewFloatingRewardAdBinding
import app.ui.bottomsheet.BaseBindingView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

class FloatingRewardAdView(
    context: FragmentActivity,
) : BaseBindingView(context) {
    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        val view = inflater.inflate(R.layout.view_floating_reward_ad, this, false)
        // missingId is set to the id about to be checked, so the error names the first absent
        // view; a layout with close but no imgEventSale reports imgEventSale.
        var missingId = R.id.close
        val close = ViewBindings.findChildViewById(view, R.id.close) as ImageView?
        if (close != null) {
            missingId = R.id.imgEventSale
            if (ViewBindings.findChildViewById(view, R.id.imgEventSale) as ImageView? != null) {
                // imgEventSale is only checked for presence; the binding gets the root, cast to
                // ConstraintLayout, and close.
                return ViewFloatingRewardAdBinding(view as ConstraintLayout, close)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupView() {
        (binding as ViewFloatingRewardAdBinding).close.setOnClickListener(ViewClickRouter(this, 9))
    }

    var onClose: (() -> Any?)? = null
}
