/*
 * Applies one step of the cache schema upgrade, choosing its SQL by migrationIndex. Each branch
 * creates tables and indexes, adds columns with a default or as nullable so existing rows stay
 * valid, copies data between columns, or rebuilds a table. Room calls migrate when upgrading
 * across the versions passed in, so each instance has to pair the right index with its version
 * range.
 */
package app.cache

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * startVersion and endVersion go only to Migration; which SQL runs depends on migrationIndex
 * alone.
 */
class CacheMigration(
    startVersion: Int,
    endVersion: Int,
    private val migrationIndex: Int
) : Migration(startVersion, endVersion) {

    override fun migrate(db: SupportSQLiteDatabase) {
        when (migrationIndex) {
            0 -> {
                // IF NOT EXISTS lets this step pass when the table already exists; the column list
                // has to match the UserDataLocal entity, since Room checks the schema after
                // migrating.
                db.execSQL(
                    """
                CREATE TABLE IF NOT EXISTS `UserDataLocal` (
                    `id` INTEGER NOT NULL, 
                    `userType` TEXT NOT NULL, 
                    `appVersion` TEXT NOT NULL, 
                    `campaign` TEXT, 
                    `campaignId` TEXT, 
                    `mediaSource` TEXT, 
                    `afSub1` TEXT, 
                    `afSub2` TEXT, 
                    `afAdset` TEXT, 
                    `afChannel` TEXT, 
                    `afAd` TEXT, 
                    `targetLanguage` TEXT, 
                    `createdAt` INTEGER NOT NULL, 
                    PRIMARY KEY(`id`)
                )
            """.trimIndent()
                )
            }

            // SQLite only adds a NOT NULL column when it has a non-null default, so existing rows
            // get 0 here.
            1 -> {
                db.execSQL(
                    "ALTER TABLE UserDataLocal " +
                            "ADD COLUMN isSubscription INTEGER NOT NULL DEFAULT 0"
                )
            }

            // Existing messages become unlocked (1) at level 1.
            2 -> {
                db.execSQL(
                    "ALTER TABLE MessageLocal ADD COLUMN isUnlocked INTEGER NOT NULL DEFAULT 1"
                )
                db.execSQL(
                    "ALTER TABLE MessageLocal ADD COLUMN level INTEGER NOT NULL DEFAULT 1"
                )
            }

            3 -> {
                db.execSQL(
                    "ALTER TABLE MessageLocal ADD COLUMN isAnalystGenImage INTEGER NOT NULL DEFAULT 0"
                )
                // The empty-string default keeps existing rows valid under NOT NULL.
                db.execSQL(
                    "ALTER TABLE MessageLocal ADD COLUMN sceneAnalyticGenImage TEXT NOT NULL DEFAULT ''"
                )
            }

            4 -> {
                // index is quoted with backticks because INDEX is an SQL keyword.
                db.execSQL(
                    """
                CREATE TABLE IF NOT EXISTS `IndexForYou` (
                    `index` INTEGER NOT NULL, 
                    `idCharacter` INTEGER NOT NULL, 
                    PRIMARY KEY(`index`)
                )
            """.trimIndent()
                )
            }

            5 -> {
                db.execSQL("ALTER TABLE MediaLocal ADD COLUMN `index` INTEGER NOT NULL DEFAULT 0")
                // idGen stays nullable, so existing media rows get NULL.
                db.execSQL("ALTER TABLE MediaLocal ADD COLUMN `idGen` TEXT DEFAULT NULL")
            }

            6 -> {
                db.execSQL(
                    "ALTER TABLE MessageLocal " +
                            "ADD COLUMN interaction TEXT NOT NULL DEFAULT 'NONE'"
                )
                // Fills interaction from isLiked: 1 gives 'LIKED', 0 or any other value gives
                // 'NONE'. The statement needs an isLiked column on MessageLocal, which step 7
                // adds.
                db.execSQL(
                    """
                UPDATE MessageLocal 
                SET interaction = CASE 
                    WHEN isLiked = 1 THEN 'LIKED' 
                    ELSE 'NONE' 
                END
            """.trimIndent()
                )
            }

            7 -> {
                db.execSQL(
                    "ALTER TABLE MessageLocal ADD COLUMN isLiked INTEGER NOT NULL DEFAULT 0"
                )
            }

            8 -> {
                db.execSQL(
                    "ALTER TABLE ChatSessionLocal " +
                            "ADD COLUMN isPinned INTEGER NOT NULL DEFAULT 0"
                )
            }

            9 -> {
                // ON DELETE CASCADE removes a character's rows here when its CharacterLocal row is
                // deleted.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS `MediaLocalUnlockTemp` (
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                        `characterId` INTEGER NOT NULL, 
                        `index` INTEGER NOT NULL, 
                        `type` TEXT NOT NULL, 
                        FOREIGN KEY(`characterId`) REFERENCES `CharacterLocal`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE
                    )
                """.trimIndent()
                )

                // The unique index allows each combination of characterId, index and type only
                // once.
                db.execSQL(
                    """
                        CREATE UNIQUE INDEX IF NOT EXISTS `index_MediaLocalUnlockTemp_characterId_index_type` 
                        ON `MediaLocalUnlockTemp` (`characterId`, `index`, `type`)
                    """.trimIndent()
                )
            }

            10 -> {
                // Both chunk columns are nullable with no default, so existing messages get NULL.
                db.execSQL(
                    "ALTER TABLE MessageLocal ADD COLUMN chunkIndex INTEGER"
                )
                db.execSQL(
                    "ALTER TABLE MessageLocal ADD COLUMN chunkEnd INTEGER"
                )
            }

            11 -> {
                // UserLocal is rebuilt rather than altered: create UserLocal_new, copy the rows,
                // drop the old table and rename the new one, which gives it a new column set.
                // Foreign-key enforcement is switched off around this, and the finally block turns
                // it back on even when a statement throws.
                db.execSQL("PRAGMA foreign_keys = OFF")

                try {
                    db.execSQL(
                        """
                            CREATE TABLE IF NOT EXISTS `UserLocal_new` (
                                `id` INTEGER NOT NULL, 
                                `name` TEXT, 
                                `email` TEXT, 
                                `picture` TEXT, 
                                `status` TEXT, 
                                `provider` TEXT, 
                                `createdAt` INTEGER NOT NULL, 
                                PRIMARY KEY(`id`)
                            )
                        """
                    )

                    // Only these seven columns carry over; any other UserLocal column is lost with
                    // the drop.
                    db.execSQL(
                        """
                            INSERT INTO UserLocal_new (id, name, email, picture, status, provider, createdAt)
                            SELECT id, name, email, picture, status, provider, createdAt FROM UserLocal
                        """
                    )

                    db.execSQL("DROP TABLE UserLocal")

                    db.execSQL("ALTER TABLE UserLocal_new RENAME TO UserLocal")

                } finally {
                    db.execSQL("PRAGMA foreign_keys = ON")
                }
            }

            12 -> {
                db.execSQL(
                    "ALTER TABLE CharacterLocal ADD COLUMN videoLink TEXT"
                )
            }

            13 -> {
                // All three token columns are nullable, so existing users get NULL.
                db.execSQL(
                    "ALTER TABLE UserLocal ADD COLUMN accessToken TEXT"
                )
                db.execSQL(
                    "ALTER TABLE UserLocal ADD COLUMN refreshToken TEXT"
                )
                db.execSQL(
                    "ALTER TABLE UserLocal ADD COLUMN tokenCreateAt INTEGER"
                )
            }

            14 -> {
                db.execSQL(
                    "ALTER TABLE MessageLocal ADD COLUMN contentV2 TEXT NOT NULL DEFAULT ''"
                )

                // Builds contentV2 from content with a type prefix: 'hello' becomes '[Text]:
                // hello', while content starting with http, which also covers https, gets
                // '[Image]: '. SQLite's LIKE ignores ASCII case, so HTTP matches too.
                db.execSQL(
                    """
                        UPDATE MessageLocal 
                        SET contentV2 = CASE 
                            WHEN content LIKE 'http%' OR content LIKE 'https%' THEN '[Image]: ' || content
                            ELSE '[Text]: ' || content
                        END
                    """
                )
            }

            else -> {
                // Any index outside 0 to 14, negative ones included, runs this MediaLocal step.
                db.execSQL(
                    "ALTER TABLE MediaLocal " +
                            "ADD COLUMN isShowInChat INTEGER NOT NULL DEFAULT 0"
                )
            }
        }
    }
}
