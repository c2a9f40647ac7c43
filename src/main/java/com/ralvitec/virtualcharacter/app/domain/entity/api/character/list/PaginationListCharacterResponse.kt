/*
 * Paging counts for a character list; each is nullable, so callers must handle missing values.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.character.list

import bg.b_2

data class PaginationListCharacterResponse(
    @b_2("limit")
    val limit: Int?,
    @b_2("page")
    val page: Int?,
    @b_2("total")
    val total: Int?,
    @b_2("totalPages")
    val totalPages: Int?
)
