/*
 * Pairs an integer image value with a style name.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.character.list

data class VisualStyle(
    val imgVisualStyle: Int,
    val nameVisualStyle:String
)
