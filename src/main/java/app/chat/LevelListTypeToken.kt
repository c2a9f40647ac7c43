/*
 * Gson type token for a nullable list of nullable LevelResponse items.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.level.LevelResponse

class LevelListTypeToken : com.google.gson.reflect.TypeToken<List<LevelResponse?>?>()
