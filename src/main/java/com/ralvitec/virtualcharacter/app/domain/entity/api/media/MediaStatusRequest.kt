/*
 * Carries one string id, annotated with the key "_id" rather than "id".
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.media

import bg.b_2

data class MediaStatusRequest(
    @b_2("_id")
    val id: String
)
