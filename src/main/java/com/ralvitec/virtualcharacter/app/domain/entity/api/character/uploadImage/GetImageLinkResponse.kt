/*
 * Holds an id and a list of upload links, and either one may be null.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.character.uploadImage

data class GetImageLinkResponse(
    val _id: String?,
    val link_upload: List<String>?,
)
