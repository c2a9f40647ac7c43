/*
 * Pairs a position index with a character id as a plain value.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.cache

data class IndexForYou(
    val index: Int,
    val idCharacter: Int
)
