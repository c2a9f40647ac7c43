package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.uploadImage.GetImageLinkResponse
import hg.a_2

class ImageLinkResult : a_2<GetImageLinkResponse>()
