/*
 * Declares a Gson TypeToken that captures the generic List<LevelResponse> type for parsing.
 */
package app.remote

import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.level.LevelResponse
import com.google.gson.reflect.TypeToken

class LevelListType : TypeToken<List<LevelResponse>>()
