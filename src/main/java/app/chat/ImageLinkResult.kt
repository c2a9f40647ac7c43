/*
 * Captures the GetImageLinkResponse type for Gson deserialization.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.uploadImage.GetImageLinkResponse
import com.google.gson.reflect.TypeToken

class ImageLinkResult : TypeToken<GetImageLinkResponse>()
