package app.repository

/** The local cache repository that app.chat.CacheRepository implements. */
interface CacheRepository
