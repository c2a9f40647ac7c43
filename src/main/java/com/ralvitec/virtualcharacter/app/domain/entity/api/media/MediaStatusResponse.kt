/*
 * Pairs a string id under the "_id" key with a message string.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.media

import bg.b_2

data class MediaStatusResponse(
    @b_2("_id")
    val id: String,
    @b_2("message")
    val message: String
)
