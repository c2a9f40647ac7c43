/*
 * A ValvaLioEvent that carries a single IntimacyLevel.
 */
package app.valvalio

import com.ralvitec.virtualcharacter.app.domain.entity.IntimacyLevel

data class UnlockIntimacyLevel(val level: IntimacyLevel) : ValvaLioEvent()
