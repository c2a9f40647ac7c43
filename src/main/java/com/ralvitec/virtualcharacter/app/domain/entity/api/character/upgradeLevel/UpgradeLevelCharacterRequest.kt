/*
 * Carries a character id and an UpgradeLevelType code for a level upgrade request.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.character.upgradeLevel

data class UpgradeLevelCharacterRequest(
    val characterId: Int,
    val code: String      // code of an UpgradeLevelType
)
