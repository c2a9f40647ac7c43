package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.gif

import android.content.Context
import android.content.Intent
import app.iap.IapRequestCodes
import com.ralvitec.virtualcharacter.app.presentation.iap.IapActivity

/* The gift sheet's names, joined where they are declared. */

/** The store under the name the gift sheet opens it by: the gem shop, as the sheet's shop button opens it. */
object PremiumPlansActivity {
    @Suppress("UNUSED_PARAMETER")
    fun createIntent(context: Context, from: String): Intent = IapActivity.createIntent(context, IapRequestCodes.PURCHASE)
}


/** The chat's gift callback (set as adsManager by the chat) under the name the sheet's send click reads. */
val ChooseGiftChatDialog.onSendGift: ((Any?) -> Unit)? get() = adsManager

/** The sheet's view model, as the click listener reads it through its lazy. */
val ChooseGiftChatVM.value get() = this

/** The store's pack names, as the gift sheet's shop click tracks them. */
class PackInfo(val name: String)

fun com.ralvitec.virtualcharacter.app.presentation.main.MainActivity.packInfo() = PackInfo(getListPackNameSubscriptionAndGemUC.joinProductIds())
