package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.gif

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import app.iap.IapRequestCodes
import app.valvalio.ValvaLioFragmentCallback
import com.core.adslib.sdk.ads.AdManager
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.GiftChat
import com.ralvitec.virtualcharacter.app.presentation.iap.IapActivity
import java.io.Serializable

/* The gift sheet's names, joined where they are declared. */

/** The store under the name the gift sheet opens it by: the gem shop, as the sheet's shop button opens it. */
object PremiumPlansActivity {
    @Suppress("UNUSED_PARAMETER")
    fun createIntent(context: Context, from: String): Intent = IapActivity.createIntent(context, IapRequestCodes.PURCHASE)
}

/** A gift's animation (a WebP drawable) and the name it is shown under. */
data class WebPFile(val image: Int, val name: String) : Serializable

/** The gift's animation. */
val GiftChat.image: Int get() = animationRes

/** Shows the chat's reward ad and runs [onRewarded] once it has rewarded. */
fun ValvaLioFragmentCallback.doAfterReward(onRewarded: () -> Unit) =
    AdManager.rewardAd.showAndReward(fragment.requireActivity(), onRewarded)

/** Where the gift sheet goes once a gift is sent: home (the start tab), with the gift's animation. */
object ChooseGiftChatDialogDirections {
    fun actionChooseGiftChatDialogToHomeFragment(webPFile: WebPFile): NavDirections = object : NavDirections {
        override val actionId: Int = R.id.action_chooseGiftChatDialog_to_homeFragment
        override val arguments: Bundle = bundleOf("webPFile" to webPFile)
    }
}
