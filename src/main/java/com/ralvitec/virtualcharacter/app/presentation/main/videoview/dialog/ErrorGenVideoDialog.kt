package com.ralvitec.virtualcharacter.app.presentation.main.videoview.dialog

import android.view.LayoutInflater
import app.base.BaseDialog
import app.createcharacter.SwitchCallable
import app.interop.setOnClick
import app.ui.binding.ErrorGenVideoDialogBinding
import app.ui.setWindowInsetsListener
import app.videoview.VideoViewEvent
import app.videoview.VideoViewLazyProvider
import com.ralvitec.virtualcharacter.app.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ErrorGenVideoDialog : BaseDialog<ErrorGenVideoDialogBinding>() {
    //region DEPENDENCIES
    @Inject
    lateinit var navigator: SwitchCallable

    @Inject
    lateinit var viewModel: VideoViewLazyProvider
    //endregion

    //region INIT
    init {
        // The user must choose cancel or try again; back and outside taps do not close the dialog.
        isCancelable = false
    }
    //endregion

    //region BINDING
    override fun inflateBinding(inflater: LayoutInflater) =
        ErrorGenVideoDialogBinding.inflate(inflater)
    //endregion

    //region VIEW
    override fun initViews() {
        setWindowInsetsListener(binding.root) {
        }
    }
    //endregion

    //region EVENT
    override fun setupAnimations() {
        binding.cancel.setOnClick {
            dismiss()
            // The dialog is dismissed first, then navigation returns to the start dialog.
            navigator.navigateWithTask("main_graph" to R.id.startGenVideoDialog)
        }
        binding.tryAgain.setOnClick {
            dismiss()
            // A retry sends the same OnGenVideo event that the video screen uses.
            viewModel.onEvent(VideoViewEvent.OnGenVideo)
        }
    }
    //endregion
}
