/*
 * Gson TypeToken that keeps the generic type List<LevelResponse> for parsing.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.level.LevelResponse
import com.google.gson.reflect.TypeToken

class LevelListType : TypeToken<List<LevelResponse>>()
