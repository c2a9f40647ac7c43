package app.usecase

import app.repository.CacheRepository

/** Holds the cache repository that the chat list reads its cached chats from. */
class ChatHistoryUseCase(val repository: CacheRepository)
