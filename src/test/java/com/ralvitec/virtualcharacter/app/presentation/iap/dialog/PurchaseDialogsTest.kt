/*
 * Shows the gem reward, loading and pending dialogs one after another in a plain AppCompatActivity
 * and checks that each leaves the fragment manager on its close action. Every step idles the main
 * looper, since showing and dismissing a dialog fragment are queued transactions.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.dialog

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The purchase feedback dialogs, shown in an activity as the store's base activity shows them. */
@RunWith(RobolectricTestRunner::class)
class PurchaseDialogsTest {
    @Test
    fun theGemRewardLoadingAndPendingDialogsShowAndCloseOnTheirButton() {
        // As the app's start does before any screen.
        Hawk.init(org.robolectric.RuntimeEnvironment.getApplication()).build()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val idle = { shadowOf(Looper.getMainLooper()).idle() }

        val gem = PurchaseGemDialog().apply { arguments = Bundle().apply { putInt("GEM_REWARD", 50) } }
        // idle() commits the show transaction, so the binding exists before the reward text is
        // read.
        gem.showInActivity(activity); idle()
        assertEquals("x50", gem.binding.gemReward.text.toString())
        gem.binding.gotIt.performClick(); idle()
        assertFalse(gem.isAdded)

        val loading = PurchaseLoadingDialog()
        loading.showInActivity(activity); idle()
        assertTrue(loading.isAdded)
        // Unlike the other two, the loading dialog is closed by a tap on its root view.
        loading.binding.root.performClick(); idle()
        assertFalse(loading.isAdded)

        val pending = PurchasePendingDialog()
        pending.showInActivity(activity); idle()
        pending.binding.gotIt.performClick(); idle()
        assertFalse(pending.isAdded)
    }
}
