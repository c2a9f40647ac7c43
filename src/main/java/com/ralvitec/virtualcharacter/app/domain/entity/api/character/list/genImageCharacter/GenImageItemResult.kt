/*
 * Holds a list of image URLs plus a talk style and an integer user id.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.genImageCharacter

data class GenImageItemResult(
    val url_images: List<String>,
    val talk_style: String,
    val user_id: Int
)
