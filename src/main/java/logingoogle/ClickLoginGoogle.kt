package logingoogle

import androidx.fragment.app.FragmentActivity

/**
 * Sự kiện đăng nhập Google.
 *
 * @param activity Activity dùng để đăng nhập.
 */
data class ClickLoginGoogle(val activity: FragmentActivity) : LoginGoogleEvent()
