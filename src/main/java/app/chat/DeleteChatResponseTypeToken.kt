/*
 * Carries the full DeleteChatResponse type through GenericTypeToken so it can be read at runtime.
 */
package app.chat

import app.reflect.GenericTypeToken
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.delete.DeleteChatResponse

class DeleteChatResponseTypeToken : GenericTypeToken<DeleteChatResponse>()
