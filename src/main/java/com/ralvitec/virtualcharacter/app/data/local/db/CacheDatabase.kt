/*
 * Declares the Room schema of the local cache: twelve entity classes, one DAO getter for each DAO
 * type, and a migration for each version step from 1 up to the declared version.
 * CacheDatabase_Impl implements the getters. Code that opens the database must register the
 * companion's migrations so that an older file can be upgraded in order.
 */
package com.ralvitec.virtualcharacter.app.data.local.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import app.cache.CacheMigration
import app.cache.dao.CacheDao
import app.cache.dao.CharacterCacheDao
import app.cache.dao.ChatCacheDao
import app.cache.dao.ChatSessionDao
import app.cache.dao.MediaSaver
import app.cache.dao.MessageCacheDao
import app.cache.dao.SessionCacheDao
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CategoryLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ChatSessionLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.IndexForYou
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaChatLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.PersonaTagLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.UserDataLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.UserLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.CharacterMediaCrossRef
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.CharacterPersonaTagCrossRef

/**
 * The local cache, file cache_07_11.db at schema version 17. Room builds CacheDatabase_Impl.
 */
@Database(
    entities = [
        UserLocal::class, UserDataLocal::class, CategoryLocal::class, CharacterLocal::class,
        PersonaTagLocal::class, ChatSessionLocal::class, MessageLocal::class,
        CharacterPersonaTagCrossRef::class, MediaChatLocal::class, MediaLocal::class,
        CharacterMediaCrossRef::class, IndexForYou::class,
    ],
    version = 17,
    exportSchema = false,
)
/**
 * Abstract: every DAO getter is implemented in CacheDatabase_Impl. With exportSchema false, no
 * schema file is written at build time.
 */
abstract class CacheDatabase : RoomDatabase() {
    /**
     * Returns a ChatCacheDao even though its name says user, so callers should go by the return
     * type.
     */
    abstract fun userDao(): ChatCacheDao

    abstract fun characterCacheDao(): CharacterCacheDao

    /**
     * Duplicates characterCacheDao. In CacheDatabase_Impl both getters read the same lazy field,
     * so either one returns the same object.
     */
    abstract fun characterDao(): CharacterCacheDao

    abstract fun cacheDao(): CacheDao

    abstract fun sessionCacheDao(): SessionCacheDao

    abstract fun chatSessionDao(): ChatSessionDao

    abstract fun messageCacheDao(): MessageCacheDao

    abstract fun mediaFileDao(): MediaSaver

    companion object {
        // Step k takes the schema from version k to k + 1. isLiked (step 7) comes before the
        // interaction column that is filled from it (step 8).
        @JvmField val MIGRATION_1: Migration = CacheMigration(1, 2, 0)
        @JvmField val MIGRATION_2: Migration = CacheMigration(2, 3, 1)
        @JvmField val MIGRATION_3: Migration = CacheMigration(3, 4, 2)
        @JvmField val MIGRATION_4: Migration = CacheMigration(4, 5, 3)
        @JvmField val MIGRATION_5: Migration = CacheMigration(5, 6, 4)
        @JvmField val MIGRATION_6: Migration = CacheMigration(6, 7, 5)
        /**
         * The third argument selects which change the migration runs. It is usually the
         * from-version minus one (12→13 runs 11). Here 7→8 runs 7 and the next step, 8→9, runs 6.
         */
        @JvmField val MIGRATION_7: Migration = CacheMigration(7, 8, 7)
        @JvmField val MIGRATION_8: Migration = CacheMigration(8, 9, 6)
        @JvmField val MIGRATION_9: Migration = CacheMigration(9, 10, 8)
        @JvmField val MIGRATION_10: Migration = CacheMigration(10, 11, 9)
        @JvmField val MIGRATION_11: Migration = CacheMigration(11, 12, 10)
        @JvmField val MIGRATION_12: Migration = CacheMigration(12, 13, 11)
        @JvmField val MIGRATION_13: Migration = CacheMigration(13, 14, 12)
        @JvmField val MIGRATION_14: Migration = CacheMigration(14, 15, 13)
        @JvmField val MIGRATION_15: Migration = CacheMigration(15, 16, 14)
        @JvmField val MIGRATION_16: Migration = CacheMigration(16, 17, 15)
    }
}
