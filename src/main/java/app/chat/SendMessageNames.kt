package app.chat

import app.valvalio.SendMessageProcessor
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal

/** A message shown in the chat (SendMessageProcessor.process), as the send steps run it. */
suspend operator fun SendMessageProcessor.invoke(message: MessageLocal) = process(message)
