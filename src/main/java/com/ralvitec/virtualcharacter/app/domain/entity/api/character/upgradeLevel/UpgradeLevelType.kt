/*
 * Maps each upgrade action to the fixed code string that UpgradeLevelCharacterRequest carries.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.character.upgradeLevel

sealed class UpgradeLevelType(val code: String) {
    data object SendMessage : UpgradeLevelType("up_1")
    data object LikeMessage : UpgradeLevelType("up_2")
    data object VoiceCharacter : UpgradeLevelType("up_3")
    data object UnlockImageWithAd : UpgradeLevelType("up_4")
    data object UnlockImageWithGem : UpgradeLevelType("up_5")
    data object FirstMessage : UpgradeLevelType("up_6")
    data object UpLevel : UpgradeLevelType("up_7")
    data object WatchImage: UpgradeLevelType("up_8")
    /**
     * Builds its code from the level number, so level 3 gives "level_3"; as a data class, two
     * instances with the same level are equal.
     */
    data class UpgradeLevel(val level: Int) : UpgradeLevelType("level_$level")
}
