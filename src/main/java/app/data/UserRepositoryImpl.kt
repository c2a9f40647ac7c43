package app.data

/** app.chat.ChatRepositoryImpl under the name MainBackHandler casts the repository to. */
typealias UserRepositoryImpl = app.chat.ChatRepositoryImpl
