/*
 * Asks the view model for an upload link named after the reference photo, uploads the photo
 * through that link, and returns the link's id together with the resulting image id.
 */
package app.createcharacter

import android.net.Uri
import app.helpers.ChatUiUtils
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.uploadImage.GetImageLinkResponse
import com.ralvitec.virtualcharacter.app.presentation.main.create_character.CreateCharacterViewModel

/** Uploads the selected reference photo to backend storage and returns Pair(linkId, imageId). */
class ReferenceImageUploader(private val formState: FormState, private val model: CreateCharacterViewModel) {
    private var imageLink: GetImageLinkResponse? = null

    suspend fun upload(): Pair<String?, Int?> {
        // With no reference photo, no request is made and both pair values are null.
        val uri: Uri = formState.referencePhotoUri ?: return Pair(null, null)
        // Uses a timestamped name such as ref_<millis>.jpg when no display name resolves.
        val filename = ChatUiUtils.getDisplayName(model.context, uri)
            ?: "ref_${System.currentTimeMillis()}.jpg"
        imageLink = model.processGetImageLink(filename)
        val link = imageLink
        // The upload is skipped when the link or its upload URL is missing or empty; imageId is
        // then null while link?._id may still be set.
        val imageId = if (link != null && !link.link_upload.isNullOrEmpty()) {
            model.processUploadImageToGCS(link, uri)
        } else null
        return Pair(link?._id, imageId)
    }
}
