package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.create.CreateCharacterResponse
import error.ApiResult

/** The state of the create-character request as CreateCharacterContinuation emits it. */
typealias CategoriesResult = ApiResult<CreateCharacterResponse>
