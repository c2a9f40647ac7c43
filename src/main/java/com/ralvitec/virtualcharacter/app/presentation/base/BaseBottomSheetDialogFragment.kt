/*
 * Base for bottom sheets whose subclass supplies a view binding. The binding is built lazily and
 * reused as the fragment's view. onViewCreated then calls a fixed chain of empty hooks that
 * subclasses override. Every lifecycle step is logged under localName. onCreateDialog removes the
 * window dim and installs a BottomSheetShowListener. show and dismiss act only when the sheet is
 * not visible or visible, respectively, and they print and swallow any exception.
 */
package com.ralvitec.virtualcharacter.app.presentation.base

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

import app.ui.bottomsheet.BottomSheetShowListener
import com.ralvitec.virtualcharacter.app.R
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.helpers.LanguageManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.Logs

abstract class BaseBottomSheetDialogFragment<B:ViewBinding>(var isFullScreen:Boolean=false):BottomSheetDialogFragment() {
    var behavior: BottomSheetBehavior<*>? = null

    abstract fun inflateBinding(inflater: LayoutInflater): B
    /**
     * The binding is inflated on first access with the activity's inflater, so that first access
     * needs an attached activity. It is then kept for the fragment's whole life. Because of this,
     * a recreated view reuses the same root, which onCreateView must detach from its old parent.
     */
    val binding: B by lazy { inflateBinding(requireActivity().layoutInflater) }
    /**
     * Both callbacks default to doing nothing. onCancelCallback runs when the dialog is cancelled.
     * onDismissCallback runs only through this class's dismiss() while the sheet is visible.
     */
    var onCancelCallback: () -> Unit = { }
    var onDismissCallback: () -> Unit = { }

    /**
     * Computed once from toString(). It is used as the log prefix and as the popup name sent to
     * Tracking.
     */
    val localName by lazy { toString() }
    /**
     * null means no loading state has been set yet. isLoading exposes the same value read-only.
     */
    val loadingState = MutableStateFlow<Boolean?>(null)
    val isLoading: StateFlow<Boolean?> = loadingState.asStateFlow()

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
        // Needed when the lazily kept root is still attached to the parent of a previous view. Any
        // error from the detach is swallowed.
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
        // Hooks run in this order. The first one that throws stops the rest, and its error is
        // logged.
        runCatching {
            // Each hook is an empty open method here, so a subclass overrides only the stages it
            // needs.
            initViews()
            setupViews()
            setupRecyclerView()
            setupRecyclerViews()
            setupInsets()
            bindViewModel()
            initListeners()
            setupListeners()
            setupClickListeners()
            bindClickListeners()
            setupRootListener()
            setupAnimations()
            setupObservers()
            observeViewModel()
            observeFlows()
            observeData()
            initData()
            loadData()
            applyInitialTab()
            loadAds()
            loadRewardAd()
        }.onFailure {
            Logs.logger.log("$localName onViewCreated hook failed: ${it.stackTraceToString()}")
        }
    }

    open fun setupViews() {}
    open fun setupRecyclerView() {}
    open fun setupRecyclerViews() {}
    open fun setupInsets() {}
    open fun setupListeners() {}
    open fun setupClickListeners() {}
    open fun bindClickListeners() {}
    open fun setupRootListener() {}
    open fun observeViewModel() {}
    open fun observeFlows() {}
    open fun observeData() {}
    open fun initData() {}
    open fun applyInitialTab() {}
    open fun loadAds() {}
    open fun loadRewardAd() {}

    /**
     * Returns the same lazy binding, so the first call inflates it.
     */
    fun requireBinding(): B = binding

    open fun setupObservers(){}
    open fun setupAnimations() {}
    open fun loadData(){}
    override fun getTheme(): Int = R.style.BottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The superclass builds a BottomSheetDialog here, which the cast below depends on. The
        // show listener receives both the dialog and this fragment.
        val dialog = super.onCreateDialog(savedInstanceState)

        // Gỡ dim mặc định của window
        dialog.window?.setDimAmount(0f)

        (dialog as BottomSheetDialog).setOnShowListener(BottomSheetShowListener(dialog,this))

        return dialog
    }

    override fun show(fragmentManager: FragmentManager, tag: String?) {
        // A sheet that is already visible is not shown again. A call while the sheet is added but
        // not yet visible still goes through.
        if (isVisible) return
        try {
            // Drop a stale instance of this fragment before showing it again
            val transaction = fragmentManager.beginTransaction()
            // commitNow removes the fragment synchronously, so super.show can add it again. If the
            // manager's state is already saved, or another transaction is running, the exception
            // is printed and the sheet is not shown.
            transaction.remove(this)
            transaction.commitNow()
            super.show(fragmentManager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showInFragment(fragment: Fragment) {
        // The sheet is hosted by the fragment's child manager and shown under this fragment's
        // current tag, which is null on the first show.
        show(fragment.childFragmentManager, tag)
    }

    fun show(fragment: Fragment) = showInFragment(fragment)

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

    open fun initViews() {}
    open fun bindViewModel() {}
    open fun initListeners() {}

    /**
     * Does nothing unless the sheet is visible. The callback runs before super.dismiss(). A throw
     * from either is printed and swallowed.
     */
    override fun dismiss() {
        if(isVisible){
            try {
                onDismissCallback.invoke()
                super.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
