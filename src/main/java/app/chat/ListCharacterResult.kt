package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.ListCharacterResponse
import error.ApiResult

/** The state of the my-characters request as GetListCharacterCoroutine emits it. */
typealias ListCharacterResult = ApiResult<ListCharacterResponse>
