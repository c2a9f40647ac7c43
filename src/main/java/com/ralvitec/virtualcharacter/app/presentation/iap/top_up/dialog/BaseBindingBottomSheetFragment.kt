package com.ralvitec.virtualcharacter.app.presentation.iap.top_up.dialog

/** The gem shop sheet's Hilt base under the name the sheet extends. */
typealias BaseBindingBottomSheetFragment<B> = Hilt_SolleTixBottomSheet<B>
