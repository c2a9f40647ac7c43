/*
 * Keeps the user's token and gem counters in the app's private SharedPreferences. The token is
 * cached in a volatile field: saveToken writes it as Gson JSON, and construction reloads it,
 * leaving it null when the stored JSON cannot be parsed. accumulateGems adds a gem count read from
 * Hawk to the stored total and writes it back. getCurrentChatGems and gemBalance build on that
 * total, so every call to them writes preferences.
 */
package app.helpers

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.ralvitec.virtualcharacter.app.domain.entity.authen.TokenModel
import com.ralvitec.virtualcharacter.app.premium.gem.domain.entity.User
import com.google.gson.Gson
import com.orhanobut.hawk.Hawk
import kotlin.math.ceil

class SessionStore(val context: Context) {
    companion object {
        private const val KEY_TOKEN_VALUE = "KEY_TOKEN_MODEL"
        private const val KEY_LOGIN_WHEN_FIRST_CHAT = "KEY_LOGIN_WHEN_FIRST_CHAT_2"
        private const val KEY_GEM_CURRENT = "KEY_GEM_CURRENT"
        private const val KEY_GEM_CHAT_CURRENT = "KEY_GEM_CHAT_CURRENT"
        private const val KEY_SELECTED_SCENARIO_MODE_ID = "key_selected_scenario_mode_id"
    }

    fun saveToken(
        userId: Int,
        accessToken: String,
        refreshToken: String,
        expiredAt: Long?,
    ) {
        // A null expiredAt throws here, before the cached token or preferences change.
        val tokenModel = TokenModel(
            userId = userId,
            accessToken = accessToken,
            refreshToken = refreshToken,
            tokenCreateAt = expiredAt!!
        )
        val logger = tm.d_2.a
        logger.i("TokenLog")
        // Tokens are left out of the log
        logger.a("Save: userId=$userId, expiredAt=$expiredAt")
        // The cache is set before persisting, so a failed write leaves memory with the new token
        // and preferences with the old one.
        this.token = tokenModel

        try {
            val value = Gson().toJson(tokenModel)
            preferences.edit {
                putString(
                    KEY_TOKEN_VALUE, value
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getUserId(): Int? {
        return token?.userId
    }

    /**
     * This field sits above the init block so its null initializer runs first; placed below, it
     * would erase the loaded token.
     */
    @Volatile
    var token: TokenModel? = null

    /**
     * The lazy delegate must also precede init, which reads it through getPreferences during
     * construction.
     */
    @get:JvmName("preferencesLazy")
    private val preferences by lazy {
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    }

    fun saveString(key: String, value: String) {
        preferences.edit { putString(key, value) }
    }

    fun saveSelectedScenarioModeId(id: Int) {
        preferences.edit { putInt(KEY_SELECTED_SCENARIO_MODE_ID, id) }
    }

    fun shouldShowLoginOnFirstChat(): Boolean {
        return preferences.getBoolean(KEY_LOGIN_WHEN_FIRST_CHAT, true)
    }

    init {
        val preferences = getPreferences()
        val value = preferences.getString(KEY_TOKEN_VALUE, null)
        if (!value.isNullOrEmpty()) {
            val token = try {
                Gson().fromJson(value, TokenModel::class.java)
            } catch (e: Exception) {
                null
            }
            this.token = token
        }
    }

    fun getCurrentChatGems(): Double {
        val gems = accumulateGems()
        var currentGem = getPreferences().getFloat(KEY_GEM_CHAT_CURRENT, gems.toFloat()).toDouble()
        // With 5 whole gems, a stored 4.3 (ceil 5) is returned unchanged, while 3.2 (ceil 4) is
        // replaced by 5.0 and saved. When nothing is stored, the default equals the total and is
        // returned without a write.
        if (ceil(currentGem).toInt() == gems) {
            // No need to change current gem number
            return currentGem
        } else {
            // Override current gem
            currentGem = gems.toDouble()
        }
        preferences.edit {
            putFloat(KEY_GEM_CHAT_CURRENT, currentGem.toFloat())
        }

        return currentGem
    }

    fun getPreferences(): SharedPreferences {
        return preferences
    }

    fun accumulateGems(): Int {
        val gemFromUser = Hawk.get<User>(
            "_KEY_USER_07_11"
        )?.getGem() ?: 0
        // Deleting the Hawk entry means its gems are added only once; later calls add 0.
        Hawk.delete("_KEY_USER_07_11")

        val currentGem = getPreferences().getInt(KEY_GEM_CURRENT, 0).plus(gemFromUser)
        preferences.edit {
            putInt(KEY_GEM_CURRENT, currentGem)
        }
        return currentGem
    }

    /** The gems the user holds here (the whole-gem total), as the login compares it with the server's balance. */
    fun gemBalance(): Int = accumulateGems()
}
