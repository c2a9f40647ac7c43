/*
 * Captures the generic RefreshTokenResponse type so Gson can deserialize into it.
 */
package app.remote

import com.ralvitec.virtualcharacter.app.domain.entity.api.user.refreshToken.RefreshTokenResponse
import com.google.gson.reflect.TypeToken

class RefreshTokenTypeToken : TypeToken<RefreshTokenResponse>()
