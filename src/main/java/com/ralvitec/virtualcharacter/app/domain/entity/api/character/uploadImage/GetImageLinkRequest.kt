/*
 * Asks for upload links for a list of original file names, tagged with a numeric type.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.character.uploadImage

data class GetImageLinkRequest(
    val original_name: List<String>,
    val type: Int
)
