/*
 * Fields sent to request character images; _id and status default to null, while number_of_images
 * must always be given.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.genImageCharacter

data class GenImageCharacterRequest(
    val tier: String,
    val cate_name: String,
    val description: String,
    val style: String,
    val _id: String? = null,
    val status: Int? = null,
    val number_of_images: Int
)
