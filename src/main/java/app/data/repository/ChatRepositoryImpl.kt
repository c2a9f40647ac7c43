package app.data.repository

/** The cache repository (app.chat.CacheRepository) under the name the chat list's collector casts its use case's repository to. */
typealias ChatRepositoryImpl = app.chat.CacheRepository
