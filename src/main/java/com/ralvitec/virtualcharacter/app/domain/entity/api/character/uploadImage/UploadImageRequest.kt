/*
 * Pairs an upload URL with a ul.o0_2 value as the image file.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.character.uploadImage

import ul.o0_2

data class UploadImageRequest(
    val uploadUrl: String,
    val imageFile: o0_2
)
