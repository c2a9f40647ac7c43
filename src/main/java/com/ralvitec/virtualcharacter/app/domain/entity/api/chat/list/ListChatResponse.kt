/*
 * One page of chat list entries together with its pagination metadata.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.chat.list

import bg.b_2

data class ListChatResponse(
    @b_2("data") val data: List<DataListChatResponse>,
    @b_2("pagination") val pagination: PaginationListChatResponse
)
