package app.remote

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.ralveRio.RalveRioResponse
import com.google.gson.reflect.TypeToken

/**
 * Its generic supertype keeps RalveRioResponse readable through reflection at runtime.
 */
class RalveRioResponseType : TypeToken<RalveRioResponse>()
