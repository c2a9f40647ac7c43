/*
 * Page-number pagination metadata returned with the chat list: limit, current page, total and
 * totalPages.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.chat.list

import bg.b_2

data class PaginationListChatResponse(
    @b_2("limit") val limit: Int,
    @b_2("page") val page: Int,
    @b_2("total") val total: Int,
    @b_2("totalPages") val totalPages: Int
)
