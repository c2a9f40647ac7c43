/*
 * Page-number paging request whose fields are var, so one instance can be reused for later pages.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.chat.list

import bg.b_2

data class ListChatRequest(
    @b_2 ("limit") var limit: Int,
    @b_2 ("page") var page : Int
)
