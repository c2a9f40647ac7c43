/*
 * Gives Gson a reusable TypeToken for the generic MediaStatusResponse type.
 */
package app.remote

import com.ralvitec.virtualcharacter.app.domain.entity.api.media.MediaStatusResponse
import com.google.gson.reflect.TypeToken

class MediaStatusResponseTypeToken : TypeToken<MediaStatusResponse>()
