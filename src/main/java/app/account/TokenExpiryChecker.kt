/*
 * Decides whether the stored session is usable. It adds the refresh token's JWT lifetime to the
 * time the token was stored and compares the result with the clock.
 */
package app.account

import android.util.Base64
import app.chat.UserSessionManager
import org.json.JSONObject
import kotlin.math.abs

class TokenExpiryChecker(
    val userLoginRepository: UserSessionManager
) {

    fun isTokenValid(): Boolean {
        val refreshToken = userLoginRepository.rxPreferences.token?.refreshToken
        // A missing token or creation time means invalid.
        val tokenCreateAt = userLoginRepository.rxPreferences.token?.tokenCreateAt ?: return false
        return if (refreshToken != null) {
            val expiryDuration = getTokenExpiryDuration(refreshToken)
            // With iat 1000 and exp 4600, the duration is 3,600,000 ms. A token stored at T then
            // stays valid until T plus one hour.
            val expiryThreshold = tokenCreateAt + expiryDuration
            System.currentTimeMillis() < expiryThreshold
        } else false
    }

    // Lifetime of the JWT in milliseconds, from its "iat" and "exp" claims; 0 if it can't be read
    private fun getTokenExpiryDuration(token: String): Long {
        // If the duration stays 0, the threshold equals the creation time, so the token reads as
        // expired.
        var expiryDuration: Long = 0
        try {
            val parts = token.split(".")
            if (parts.size >= 2) {
                val payload = parts[1]
                val decodedBytes = Base64.decode(payload, Base64.URL_SAFE)
                val decodedString = String(decodedBytes, Charsets.UTF_8)
                val jsonObj = JSONObject(decodedString)
                val iat = jsonObj.optLong("iat", 0)
                val exp = jsonObj.optLong("exp", 0)
                if (exp != 0L && iat != 0L) {
                    expiryDuration = abs(exp - iat) * 1000
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return expiryDuration
    }
}
