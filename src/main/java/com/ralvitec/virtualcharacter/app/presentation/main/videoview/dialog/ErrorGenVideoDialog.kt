package com.ralvitec.virtualcharacter.app.presentation.main.videoview.dialog

import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import app.createcharacter.SwitchCallable
import app.interop.setOnClick
import app.ui.binding.ErrorGenVideoDialogBinding
import app.ui.setWindowInsetsListener
import app.videoview.VideoViewEvent
import com.ralvitec.virtualcharacter.app.presentation.main.videoview.VideoViewVM
import com.ralvitec.virtualcharacter.app.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ErrorGenVideoDialog : Hilt_ErrorGenVideoDialog<ErrorGenVideoDialogBinding>() {
    //region DEPENDENCIES
    // Cancel goes back (SwitchCallable's case 26).
    private val navigator = SwitchCallable(this, 26)

    // The video screen that opened the dialog.
    private val viewModel: VideoViewVM by viewModels(ownerProducer = { requireParentFragment() })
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
