package app.remote

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.media.MediaCharacterResponse
import hg.TypeToken

/**
 * Its generic supertype keeps MediaCharacterResponse readable through reflection at runtime.
 */
class MediaCharacterResponseType : TypeToken<MediaCharacterResponse>()
