/*
 * Gson type token that carries the RandomDescriptionAvatarResponse type for deserialization.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.randomDesAvatar.RandomDescriptionAvatarResponse
import com.google.gson.reflect.TypeToken

class RandomAvatarDescriptionCallback: TypeToken<RandomDescriptionAvatarResponse>()
