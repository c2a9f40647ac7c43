package com.ralvitec.virtualcharacter.app.topup

import androidx.core.graphics.Insets
import com.ralvitec.virtualcharacter.app.presentation.iap.top_up.TopUpFragment

/** Keeps the top-up page ([kind] 0) clear of the system bars. */
class TopUpInsetsListener(private val fragment: TopUpFragment, private val kind: Int) : (Insets) -> Unit {
    override fun invoke(insets: Insets) {
        fragment.binding.root.setPadding(insets.left, insets.top, insets.right, insets.bottom)
    }
}
