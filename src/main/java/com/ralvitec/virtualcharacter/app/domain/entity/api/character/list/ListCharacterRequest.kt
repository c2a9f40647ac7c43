/*
 * Holds the nullable limit and page values sent under JSON keys.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.character.list

import bg.JsonField

data class ListCharacterRequest(
    @JsonField("limit")
    val limit: Int?,
    @JsonField("page")
    val page: Int?
)
