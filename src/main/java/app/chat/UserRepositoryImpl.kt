package app.chat

/** ChatRepositoryImpl under the name the chat screen's handlers use. */
typealias UserRepositoryImpl = ChatRepositoryImpl
