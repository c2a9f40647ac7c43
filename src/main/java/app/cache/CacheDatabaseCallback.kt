/*
 * Seeds a newly created cache database from a bundled JSON asset: onCreate launches seedCache on a
 * detached IO coroutine, which gets the database from the provider, parses the asset with Gson and
 * runs CachePopularSeeder inside one transaction.
 */
package app.cache

import android.app.Application
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ralvitec.virtualcharacter.app.data.local.db.CacheDatabase
import com.ralvitec.virtualcharacter.app.domain.entity.api.popular.ListPopularResponse
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class CacheDatabaseCallback(
    private val context: Application,
    private val provider: () -> Any?
) : RoomDatabase.Callback() {

    override fun onCreate(db: SupportSQLiteDatabase) {
        super.onCreate(db)
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            seedCache()
        }
    }

    suspend fun seedCache() {
        // A null from the provider ends seeding quietly.
        val database = provider.invoke() as CacheDatabase? ?: return

        // runCatching discards any failure from reading, parsing or inserting, and a throw inside
        // withTransaction rolls back the inserts already made.
        runCatching {
            val jsonString = context.assets
                .open("cache_for_you.json")
                .bufferedReader()
                .use { it.readText() }
            val response =
                Gson().fromJson(jsonString, ListPopularResponse::class.java)
            database.withTransaction {
                CachePopularSeeder(database, response).seed()
            }
        }

    }
}
