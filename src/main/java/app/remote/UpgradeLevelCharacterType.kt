/*
 * Declares a Gson TypeToken that supplies the UpgradeLevelCharacterResponse type for JSON parsing.
 */
package app.remote

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.upgradeLevel.UpgradeLevelCharacterResponse
import com.google.gson.reflect.TypeToken

class UpgradeLevelCharacterType : TypeToken<UpgradeLevelCharacterResponse>()
