/*
 * Holds the level and total score that a RalveRio response carries.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.character.ralveRio

data class RalveRioResponse(
    val level: Int,
    val totalScore: Int

)
