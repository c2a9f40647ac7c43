/*
 * Checks under Robolectric that the restore-purchase button starts a view intent for the store's
 * subscriptions page. Hawk is built first. The fragment is then added to a bare activity's content
 * and the main looper is drained, so its binding exists before the click. A second drain after the
 * click leaves the started intent on the activity's shadow.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.subscription_manager

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** "Manage subscription": the store's subscriptions page opens in the browser. */
@RunWith(RobolectricTestRunner::class)
class GooglePlayManagerFragmentTest {
    @Test
    fun restoreOpensThePlayStoreSubscriptionsPage() {
        // As the app's start does before any screen.
        Hawk.init(RuntimeEnvironment.getApplication()).build()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = GooglePlayManagerFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        fragment.binding.btnRestorePurchase.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // nextStartedActivity is null when nothing was started, so a missing launch fails at
        // opened.action.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://play.google.com/store/account/subscriptions", opened.dataString)
    }
}
