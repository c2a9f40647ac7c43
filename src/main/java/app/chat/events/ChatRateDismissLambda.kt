/*
 * Runs when the chat rate prompt is dismissed; every mode writes false to
 * KEY_SHOW_RATE_IN_HOME_CHAT, and apply saves it in the background without blocking the caller.
 */
package app.chat.events

import com.ralvitec.virtualcharacter.app.presentation.main.chat.ChatFragment

class ChatRateDismissLambda(val fragment: ChatFragment, val mode: Int) : () -> Unit {
	override fun invoke() {
		when (mode) {
			0 -> {
				val editor = fragment.rxPreferences.getPreferences().edit()
				editor.putBoolean("KEY_SHOW_RATE_IN_HOME_CHAT", false)
				editor.apply()
			}
			else -> {
				val editor = fragment.rxPreferences.getPreferences().edit()
				editor.putBoolean("KEY_SHOW_RATE_IN_HOME_CHAT", false)
				editor.apply()
			}
		}
	}
}
