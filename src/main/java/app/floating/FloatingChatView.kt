/*
 * Shows a floating chat badge on top of OtherOnboardFragmentComponent. inflateBinding supplies the
 * layout binding, which is not attached to a parent. loadImage loads a fixed drawable through
 * Glide, with each side sized by SizeUtils.toPx(120), and wires the close button to onClose.
 */
package app.floating

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import app.ui.bottomsheet.OtherOnboardFragmentComponent
import app.ui.binding.ViewFloatingChatBinding
import com.bumptech.glide.Glide
import com.ralvitec.virtualcharacter.app.R
import imaging.ScaleOptions
import util.SizeUtils

class FloatingChatView(activity: FragmentActivity) : OtherOnboardFragmentComponent(activity) {

    /**
     * This is set by the owner; if it is null, tapping close does nothing.
     */
    var onClose: (() -> Unit)? = null

    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        return ViewFloatingChatBinding.inflate(inflater, this, false)
    }

    override fun loadImage() {
        Glide.with(context).asDrawable()
            .load(R.drawable.img_floating_chat_christmas)
            .override(SizeUtils.toPx(120), SizeUtils.toPx(120))
            .set(ScaleOptions.OPTION, ScaleOptions.VALUE)
            .into((binding as ViewFloatingChatBinding).imgEventSale)
        (binding as ViewFloatingChatBinding).close.setOnClickListener {
            onClose?.invoke()
        }
    }
}
