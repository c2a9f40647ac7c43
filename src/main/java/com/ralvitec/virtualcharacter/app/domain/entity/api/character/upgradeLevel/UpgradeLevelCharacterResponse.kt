/*
 * Holds the message, level and total score returned for a level upgrade.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.character.upgradeLevel

data class UpgradeLevelCharacterResponse(
    val message: String,
    val level: Int,
    val totalScore: Int
)
