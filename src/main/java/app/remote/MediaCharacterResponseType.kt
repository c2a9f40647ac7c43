/*
 * Subclasses Gson's TypeToken so MediaCharacterResponse stays readable as a runtime type despite
 * erasure.
 */
package app.remote

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.media.MediaCharacterResponse
import com.google.gson.reflect.TypeToken

class MediaCharacterResponseType : TypeToken<MediaCharacterResponse>()
