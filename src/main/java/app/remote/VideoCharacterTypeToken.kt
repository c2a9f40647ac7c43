/*
 * Captures the generic VideoCharacterResponse type so Gson can deserialize into it.
 */
package app.remote

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.video.VideoCharacterResponse
import com.google.gson.reflect.TypeToken

class VideoCharacterTypeToken : TypeToken<VideoCharacterResponse>()
