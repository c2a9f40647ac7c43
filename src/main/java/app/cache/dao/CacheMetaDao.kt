package app.cache.dao

/**
 * The DAO of the media_chat_local table (MediaChatLocal). The database builds it for every kind
 * that names no other DAO; no query of the app reads that table yet.
 */
class CacheMetaDao(val kind: Int)
