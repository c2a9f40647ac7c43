/*
 * A single history message, where constructors may omit id and sender, leaving them null.
 */
package com.ralvitec.virtualcharacter.app.domain.entity.api.chat.history

import bg.b_2

data class MessageHistory(
    @b_2("id") var id : Int? = null,
    @b_2 ("message") val message: String,
    @b_2 ("sender") val sender: String? = null
)
