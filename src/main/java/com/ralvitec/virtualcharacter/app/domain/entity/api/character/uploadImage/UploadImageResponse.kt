/*
 * Reports upload success, status code and a pm.o0_2<t0_2> response; this o0_2 is not the ul.o0_2
 * used in UploadImageRequest.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.character.uploadImage

import pm.o0_2
import ul.t0_2

data class UploadImageResponse(
    val isSuccess: Boolean,
    val statusCode: Int,
    val response: o0_2<t0_2>
)
