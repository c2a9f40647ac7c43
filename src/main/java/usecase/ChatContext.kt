package usecase

import app.data.holders.ChatContext

/** app.data.holders.ChatContext under the name the decompiled files use. */
typealias ChatContext = ChatContext
