/*
 * Bottom sheet that lists scenarios from ScenarioViewModel in a RecyclerView. inflateBinding
 * checks the layout and keeps the close button, gem text, description and list. initListeners
 * creates the MixedListAdapter and attaches it to rcv. setupObservers starts coroutines bound to
 * the sheet and its view lifecycle. scenarioAdapter is lateinit, so any use of it before
 * initListeners runs throws. The close button is wired in setupAnimations.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.scenario

import app.adapters.MixedListAdapter
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import bindings.BottomSheetScenarioBinding
import app.presentation.click.ViewClickRouter
import com.ralvitec.virtualcharacter.app.R
import app.coroutines.TaskContinuation
import dagger.hilt.android.AndroidEntryPoint
import app.utils.CloseUtils
import kotlinx.coroutines.CoroutineScope
import app.cache.dao.DaoLambda
import kotlinx.coroutines.launch
import app.observers.StateObserverCoroutine

@AndroidEntryPoint
class ScenarioBottomSheet : Hilt_ScenarioBottomSheet<BottomSheetScenarioBinding>() {

    /**
     * Kept as a Lazy so the ViewModel is created on the first read of viewModel. It is scoped to
     * this fragment and survives configuration changes.
     */
    val viewModelLazy = viewModels<ScenarioViewModel>()
    val viewModel: ScenarioViewModel by viewModelLazy
    
    lateinit var scenarioAdapter: MixedListAdapter

    override fun inflateBinding(inflater: LayoutInflater): BottomSheetScenarioBinding {
        val rootView = inflater.inflate(R.layout.bottom_sheet_scenario, null, false)
        // id of the required child reported when it is missing from the layout
        var missingId = R.id.btnClose
        val btnClose = rootView.findViewById<View?>(R.id.btnClose) as AppCompatImageView?
        if (btnClose != null) {
            missingId = R.id.current_gem
            val currentGem = rootView.findViewById<View?>(R.id.current_gem) as TextView?
            if (currentGem != null) {
                missingId = R.id.description
                val description = rootView.findViewById<View?>(R.id.description) as LinearLayout?
                if (description != null) {
                    missingId = R.id.progressBar
                    // progressBar and title must be present, but they are not stored; only
                    // btnClose, current_gem, description and rcv go into the binding.
                    if (rootView.findViewById<View?>(R.id.progressBar) as ProgressBar? != null) {
                        missingId = R.id.rcv
                        val rcv = rootView.findViewById<View?>(R.id.rcv) as RecyclerView?
                        if (rcv != null) {
                            missingId = R.id.title
                            if (rootView.findViewById<View?>(R.id.title) as TextView? != null) {
                                // The root is cast to FrameLayout, so the root of
                                // bottom_sheet_scenario must be one or this cast throws.
                                return BottomSheetScenarioBinding(
                                    rootView as FrameLayout,
                                    btnClose,
                                    currentGem,
                                    description,
                                    rcv
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initListeners() {
        // DaoLambda receives this sheet and the selector 10, and serves as the adapter's callback.
        scenarioAdapter = MixedListAdapter(requireContext(), DaoLambda(this, 10))
        binding.rcv.adapter = scenarioAdapter
    }

    override fun setupObservers() {
        // The view lifecycle scope cancels this coroutine when the view is destroyed, not when the
        // fragment is, so it cannot touch a binding that no longer exists.
        viewLifecycleOwner.lifecycleScope.launch { TaskContinuation(18, this@ScenarioBottomSheet)(this) }
        // The cast gives CloseUtils a suspend block that runs with this sheet as its receiver
        // context.
        CloseUtils.observe(this, StateObserverCoroutine(4, this, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun setupAnimations() {
        // Although it is set in setupAnimations, this is the close button's tap handler, routed
        // through ViewClickRouter with selector 8.
        binding.btnClose.setOnClickListener(ViewClickRouter(this, 8))
    }
}
