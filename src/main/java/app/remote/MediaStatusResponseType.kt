/*
 * Subclasses Gson's TypeToken so MediaStatusResponse stays readable as a runtime type despite
 * erasure.
 */
package app.remote

import com.ralvitec.virtualcharacter.app.domain.entity.api.media.MediaStatusResponse
import com.google.gson.reflect.TypeToken

class MediaStatusResponseType : TypeToken<MediaStatusResponse>()
