package app.login

import androidx.fragment.app.FragmentActivity

/**
 * The Google button's event under the name LoginOptionClickListener sends it by (ClickLoginGoogleEvent.kt is the
 * same class as app.di.loginglogin.ClickLoginGoogle and stays out): the chat login dialog's Google tap.
 */
@Suppress("FunctionName")
fun ClickLoginGoogleEvent(activity: FragmentActivity): ClickEvent = ClickEvent.OnClickLoginGoogle(activity)
