/*
 * Holds one page of a character list: nullable items plus nullable pagination details.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.character.list

import bg.b_2

data class ListCharacterResponse(
    @b_2("data")
    val data: List<DataListCharacterResponse?>?,
    @b_2("pagination")
    val pagination: PaginationListCharacterResponse?
)
