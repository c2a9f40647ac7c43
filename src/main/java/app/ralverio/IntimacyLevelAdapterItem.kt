package app.ralverio

import com.ralvitec.virtualcharacter.app.domain.entity.IntimacyLevel

// Wrapper class for the adapter
data class IntimacyLevelAdapterItem(
    val levelData: IntimacyLevel,
    val status: LevelStatus
)
