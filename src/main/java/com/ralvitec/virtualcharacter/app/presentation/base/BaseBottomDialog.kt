/*
 * Shows a popup dialog placed near the bottom of the screen, 16dp in from each side. show and
 * dismiss act only in the right visibility state and print any exception instead of rethrowing it.
 * onCreateView inflates the layout and binds its views by hand into _binding. onViewCreated then
 * logs the popup, wires four click listeners, sets the image named by the "image" argument and
 * launches a coroutine with the arguments. Arguments must be set before the view is created,
 * because requireArguments throws without them; onShowDialog fills the texts from resource ids in
 * the arguments.
 */
package com.ralvitec.virtualcharacter.app.presentation.base

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.z_2
import androidx.lifecycle.lifecycleScope

import com.ralvitec.virtualcharacter.app.R
import com.core.adslib.sdk.ads.tracking.event.Tracking
import androidx.viewbinding.ViewBindings

import app.ui.bottomsheet.BottomDialogClickListener

import callbacks.ClickCallback

import app.helpers.LanguageManager

import app.ui.binding.LayoutBinding

import kotlinx.coroutines.launch

import app.flow.VideoSaveSuspendLambda

open class BaseBottomDialog : z_2() {
    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _binding: LayoutBinding
    lateinit var listener: ClickCallback
    /**
     * Read in onViewCreated, so it must be set before the view is created; true shows linearLayout
     * and hides thirdView.
     */
    var useAltLayout: Boolean = false

    final override fun show(manager: FragmentManager, tag: String?) {
        // Returns at once if already visible, so a showing dialog is not shown a second time.
        if (isVisible) return
        try {
            // Drop this fragment from the manager before showing it again
            manager.beginTransaction().remove(this).commitNowAllowingStateLoss()
            // The removal above is committed synchronously, so it is done before show adds the
            // fragment again.
            super.show(manager, tag)
        } catch (e: Exception) {
            // Any exception, such as the one show throws once the manager's state is saved, is
            // printed, and the dialog simply does not appear.
            e.printStackTrace()
        }
    }

    final override fun dismiss() {
        // Does nothing when the dialog is not visible.
        if (isVisible) {
            try {
                super.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    final override fun onAttach(context: Context) {
        // Wraps the context in the chosen locale before the fragment attaches.
        super.onAttach(LanguageManager.attachLocale(context))
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.base_bottom_dialog, container, false)
        // Bind the views by hand, failing on the first one that is missing
        var missingId = R.id.btnCancel
        val btnCancel = ViewBindings.findChildViewById(view, R.id.btnCancel) as AppCompatButton?
        if (btnCancel != null) {
            missingId = R.id.btnDelete
            val btnDelete = ViewBindings.findChildViewById(view, R.id.btnDelete) as AppCompatButton?
            if (btnDelete != null) {
                missingId = R.id.button
                val button = ViewBindings.findChildViewById(view, R.id.button) as AppCompatButton?
                if (button != null) {
                    missingId = R.id.buttonContainer
                    val buttonContainer = ViewBindings.findChildViewById(view, R.id.buttonContainer) as LinearLayout?
                    if (buttonContainer != null) {
                        missingId = R.id.cancelDialog
                        val cancelDialog = ViewBindings.findChildViewById(view, R.id.cancelDialog) as AppCompatImageView?
                        if (cancelDialog != null) {
                            // The layout's root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            val root = view as ConstraintLayout
                            missingId = R.id.contentNotificationDialog
                            val contentNotificationDialog =
                                ViewBindings.findChildViewById(view, R.id.contentNotificationDialog) as TextView?
                            if (contentNotificationDialog != null) {
                                missingId = R.id.imgTypeDialog
                                val imgTypeDialog = ViewBindings.findChildViewById(view, R.id.imgTypeDialog) as AppCompatImageView?
                                if (imgTypeDialog != null) {
                                    missingId = R.id.titleDialog
                                    val titleDialog = ViewBindings.findChildViewById(view, R.id.titleDialog) as TextView?
                                    if (titleDialog != null) {
                                        val binding = LayoutBinding(
                                            root,
                                            btnCancel,
                                            btnDelete,
                                            button,
                                            buttonContainer,
                                            cancelDialog,
                                            contentNotificationDialog,
                                            imgTypeDialog,
                                            titleDialog
                                        )
                                        this._binding = binding
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The error shows the full resource name of the first view not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    final override fun onStart() {
        super.onStart()
        // Skipped when there is no dialog or no window yet.
        dialog?.window?.apply {
            val params = attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            // With BOTTOM gravity, y lifts the window 100 pixels above the bottom edge.
            params.y = 100
            attributes = params
            // The transparent window background lets the layout's own background show.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Converts 16dp to pixels: at density 2.5 that is 40, so a 1080-pixel screen gives a
            // width of 1000.
            val marginPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics
            ).toInt()
            val screenWidth = resources.displayMetrics.widthPixels
            // Applied after the attributes, so this width replaces MATCH_PARENT.
            setLayout(screenWidth - 2 * marginPx, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Tracking.logPopup(this::class.java.simpleName)
        _binding.progressView.setOnClickListener(BottomDialogClickListener(this, 0))
        _binding.thirdView.setOnClickListener(BottomDialogClickListener(this, 1))
        // Throws IllegalStateException when no arguments were set.
        val bundle = requireArguments()
        (_binding.titleView as AppCompatImageView).setImageResource(bundle.getInt("image"))
        _binding.firstView.setOnClickListener(BottomDialogClickListener(this, 2))
        _binding.secondView.setOnClickListener(BottomDialogClickListener(this, 3))
        if (useAltLayout) {
            _binding.linearLayout.visibility = View.VISIBLE
            _binding.thirdView.visibility = View.GONE
        }
        // Launched in the view's lifecycle scope, so it is cancelled when the view is destroyed;
        // it gets this dialog and the arguments.
        viewLifecycleOwner.lifecycleScope.launch { VideoSaveSuspendLambda(1, null, this@BaseBottomDialog, bundle).run(this) }
    }

    /** The texts that the arguments name: the title, the content and the action button's label. */
    fun onShowDialog(bundle: Bundle) {
        (_binding.badgeView as TextView).setText(bundle.getInt("title"))
        (_binding.iconView as TextView).setText(bundle.getInt("content"))
        (_binding.thirdView as TextView).setText(bundle.getInt("button"))
        (_binding.secondView as TextView).setText(bundle.getInt("button"))
    }

}
