package app.chat

/** ChatRepositoryImpl under the name the chat flows use. */
typealias AppRepository = ChatRepositoryImpl
