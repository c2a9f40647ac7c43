package com.ralvitec.virtualcharacter.app.presentation.main.videoview.dialog

import android.view.LayoutInflater
import app.createcharacter.SwitchCallable
import app.interop.setOnClick
import app.ui.binding.ErrorGenVideoDialogBinding
import app.ui.setWindowInsetsListener
import app.videoview.VideoViewEvent
import app.videoview.VideoViewCallback
import com.ralvitec.virtualcharacter.app.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ErrorGenVideoDialog : Hilt_ErrorGenVideoDialog<ErrorGenVideoDialogBinding>() {
    //region DEPENDENCIES
    // Both are set by the video screen that shows the dialog: cancel goes back (SwitchCallable's
    // case 26), try again goes to the screen's ViewModel.
    lateinit var navigator: SwitchCallable

    lateinit var viewModel: VideoViewCallback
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
            // The dialog is dismissed first, then the screen behind it goes back.
            navigator()
        }
        binding.tryAgain.setOnClick {
            dismiss()
            // A retry sends the same OnGenVideo event that the video screen uses.
            viewModel.onEvent(VideoViewEvent.OnGenVideo)
        }
    }
    //endregion
}
