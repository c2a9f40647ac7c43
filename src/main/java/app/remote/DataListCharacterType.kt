/*
 * Declares a Gson TypeToken that supplies the DataListCharacterResponse type for parsing.
 */
package app.remote

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.DataListCharacterResponse
import com.google.gson.reflect.TypeToken

class DataListCharacterType : TypeToken<DataListCharacterResponse>()
