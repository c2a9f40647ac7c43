/*
 * Base for full-screen dialogs that use a view binding. Like the bottom sheet base, it inflates
 * the binding lazily, reuses its root and logs every lifecycle step under localName. On view
 * creation it sets the window animation, makes the decor view consume stray touches, and runs
 * three overridable hooks. show and dismiss act only when the dialog is not visible or visible,
 * respectively. snackbarWarning posts messages on the activity instead of the dialog.
 */
package com.ralvitec.virtualcharacter.app.presentation.base

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

import com.google.android.material.snackbar.Snackbar
import com.ralvitec.virtualcharacter.app.R
import com.core.adslib.sdk.ads.tracking.event.Tracking
import app.helpers.LanguageManager
import logging.Logs

abstract class BaseDialogFragment<B : ViewBinding> : DialogFragment() {

    abstract fun inflateBinding(inflater: LayoutInflater): B

    /**
     * Computed once from toString(). It serves as both the log prefix and the tracked popup name.
     */
    val localName by lazy { toString() }
    /**
     * The binding is inflated on first access from the activity's inflater and kept for the
     * fragment's life, so it needs an attached activity at that point.
     */
    val binding: B by lazy { inflateBinding(requireActivity().layoutInflater) }
    var onCancelCallback: () -> Unit = { }
    var onDismissCallback: () -> Unit = { }

    /**
     * The full-screen theme applies unless a subclass overrides getTheme.
     */
    override fun getTheme(): Int = R.style.DialogFullScreen

    override fun onAttach(context: Context) {
        super.onAttach(LanguageManager.attachLocale(context))
    }

    /**
     * The callback runs in place of the superclass's onCancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        onCancelCallback.invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logs.logger.log("$localName onCreate $savedInstanceState")
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Logs.logger.log( "$localName onCreateView")
        val view=binding.root
        // The kept root may still sit in the parent of an earlier view. Any error from detaching
        // it is swallowed.
        runCatching {
            if(view.parent!=null)
                (view.parent as ViewGroup).removeView(view)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logs.logger.log("$localName onViewCreated $savedInstanceState")
        super.onViewCreated(view, savedInstanceState)
        Tracking.logPopup(localName)
        // The window is null when there is no dialog. In that case no animation or touch handling
        // is set.
        dialog?.window?.let { window->
            window.setWindowAnimations(getAnimationStyle())
            // Touches that no child view takes end here, so they never reach the dialog's own
            // touch handling.
            window.decorView.setOnTouchListener { _, _ -> true }
        }
        // Runs in the order loadData, setupListeners, setupObservers. The first hook that throws
        // stops the rest, and its error is logged.
        runCatching {
            loadData()
            setupListeners()
            setupObservers()
        }.onFailure {
            Logs.logger.log("$localName onViewCreated hook failed: ${it.stackTraceToString()}")
        }
    }

    open fun setupObservers(){}
    open fun setupListeners(){}

    /**
     * Subclasses can return another style. onViewCreated applies it to the window.
     */
    open fun getAnimationStyle(): Int {
        return R.style.DialogAnimation
    }

    open fun loadData(){}

    override fun show(fragmentManager: FragmentManager, tag: String?) {
        // A dialog that is already visible is not shown again.
        if(isVisible) return
        try {
            // Drop a stale instance of this fragment before showing it again
            val transaction = fragmentManager.beginTransaction()
            // Removing the fragment synchronously lets super.show add it again. Any exception,
            // such as from an already saved state, is printed and the dialog is not shown.
            transaction.remove(this)
            transaction.commitNow()
            super.show(fragmentManager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun showInActivity(activity: AppCompatActivity) {
        // The dialog is shown under its own current tag, which is null the first time.
        show(activity.supportFragmentManager, tag)
    }

    override fun dismiss() {
        // Does nothing unless the dialog is visible. onDismissCallback runs before
        // super.dismiss(), and any exception is printed.
        if(isVisible){
            try {
                onDismissCallback.invoke()
                super.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /** dismiss() under the name the dialogs' click and state handlers call. */
    fun dismissDialog() = dismiss()

    /** Shows message in a bar over the activity, so that it stays after this dialog closes. */
    fun snackbarWarning(message: String) {
        // requireActivity throws if the fragment is detached. The !! throws if the activity has no
        // content view.
        Snackbar.make(requireActivity().findViewById<View>(android.R.id.content)!!, message, Snackbar.LENGTH_LONG).show()
    }

    override fun onDestroyView() {
        Logs.logger.log("$localName onDestroyView")
        super.onDestroyView()
    }

    override fun onDestroy() {
        Logs.logger.log("$localName onDestroy")
        super.onDestroy()
    }

    override fun onStart() {
        Logs.logger.log("$localName onStart")
        super.onStart()
    }

    override fun onResume() {
        Logs.logger.log("$localName onResume")
        super.onResume()
    }

    override fun onPause() {
        Logs.logger.log("$localName onPause")
        super.onPause()
    }

    override fun onStop() {
        Logs.logger.log("$localName onStop")
        super.onStop()
    }
}
