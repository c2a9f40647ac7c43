/*
 * Shows one image in a dialog. inflateBinding requires the image_preview view. loadData has Glide
 * load the lazily resolved imageUrl into that view with a load callback attached. A tap anywhere
 * on the root goes to ViewClickRouter. A Handler on the main looper is kept for posted work, and
 * it is emptied when the view is destroyed.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.preview

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import bindings.PreviewImageBinding
import app.discovery.ImageLoadCallback
import app.presentation.click.ViewClickRouter
import com.bumptech.glide.Glide
import com.ralvitec.virtualcharacter.app.R
import dagger.hilt.android.AndroidEntryPoint
import imaging.ScaleOptions
import app.createcharacter.SwitchCallable

@AndroidEntryPoint
class PreviewImageDialog : Hilt_PreviewImageDialog<PreviewImageBinding>() {

    /**
     * Resolved once, on its first read in loadData, and then cached for as long as this dialog
     * instance lives.
     */
    private val imageUrl: String? by lazy(SwitchCallable(this, 21) as () -> String?)

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    override fun inflateBinding(inflater: LayoutInflater): PreviewImageBinding {
        val view = inflater.inflate(R.layout.dialog_preview_image, null, false)
        val image = view.findViewById<View?>(R.id.image_preview) as ImageView?
        if (image == null) {
            val resourceName = view.resources.getResourceName(R.id.image_preview)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return PreviewImageBinding(view as ConstraintLayout, image)
    }

    override fun setupListeners() {
        binding.root.setOnClickListener(ViewClickRouter(this, 7))
    }

    override fun loadData() {
        Glide.with(requireContext())
            .load(imageUrl).override(1080, 1920)
            .set(
                ScaleOptions.OPTION,
                ScaleOptions.VALUE,
            )
            .listener(ImageLoadCallback(this, 5))
            .into(binding.image)
    }

    override fun onDestroyView() {
        // A null token removes every pending callback and message, so nothing posted earlier runs
        // against a destroyed view. This happens before super tears the view down.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun getAnimationStyle(): Int {
        return R.style.DialogZoomAnimation
    }
}
