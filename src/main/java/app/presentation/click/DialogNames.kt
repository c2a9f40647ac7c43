package app.presentation.click

import com.ralvitec.virtualcharacter.app.presentation.base.BaseBottomSheetDialogFragment
import com.ralvitec.virtualcharacter.app.presentation.base.BaseDialogFragment

// The dialogs' dismiss under the name ViewClickRouter's cases call.

fun BaseDialogFragment<*>.dismissDialog() = dismiss()

fun BaseBottomSheetDialogFragment<*>.dismissDialog() = dismiss()
