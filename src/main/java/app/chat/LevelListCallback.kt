/*
 * Gson type token for reading a JSON array as List<LevelResponse>.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.level.LevelResponse
import com.google.gson.reflect.TypeToken

class LevelListCallback : TypeToken<List<LevelResponse>>()
