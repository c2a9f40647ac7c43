package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio

import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal

/** A cached message's text, as the chat history reads it: a text message's text, else its content. */
val MessageLocal.text: String get() = (contentV2 as? ContentTypeLocal.Text)?.text ?: content
