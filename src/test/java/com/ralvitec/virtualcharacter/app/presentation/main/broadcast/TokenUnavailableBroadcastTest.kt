/*
 * Registers TokenUnavailableBroadcast as not exported and sends one in-package broadcast with the
 * Google-login flag set. It also hands an unrelated action straight to onReceive. After the looper
 * drains, the callback must have run once, with true.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.broadcast

import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.core.content.ContextCompat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The token-unavailable broadcast, registered as MainActivity does and sent as AuthManager does. */
@RunWith(RobolectricTestRunner::class)
class TokenUnavailableBroadcastTest {
    private val action = "com.ralvitec.virtualcharacter.app.ACTION_TOKEN_UNAVAILABLE"

    @Test
    fun tellsWhetherToSignInWithGoogleAgain() {
        val context = RuntimeEnvironment.getApplication()
        val received = mutableListOf<Boolean>()
        val receiver = TokenUnavailableBroadcast().apply { onTokenUnavailable = { received += it } }
        ContextCompat.registerReceiver(context, receiver, IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED)

        context.sendBroadcast(Intent(action).setPackage(context.packageName).putExtra("KEY_SHOW_LOGIN_GOOGLE", true))
        // Another action reaching the receiver is dropped.
        receiver.onReceive(context, Intent("other"))
        // sendBroadcast delivers through the main looper while the direct onReceive runs at once,
        // so received is only complete after this drain.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(true), received)
    }
}
