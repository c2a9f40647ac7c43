/*
 * Stores one user's account data as a UserDataLocal row. invoke builds the row from the
 * constructor values and upserts it through the data source's ChatCacheDao, using the same
 * secondaryUpsertAdapter as LocalUserCacheDataSource.saveUser.
 */
package app.cache.local

import com.ralvitec.virtualcharacter.app.domain.entity.cache.UserDataLocal
import storage.DatabaseTransactions

class SaveUserLocalAction(
    private val userId: Int,
    private val accessToken: String,
    private val refreshToken: String,
    private val email: String,
    private val name: String,
    private val avatarUrl: String,
    private val rank: String,
    private val plan: String,
    private val coin: String,
    private val promotionCoin: String,
    private val gem: String,
    private val promotionGem: String,
    private val allowSpecialDiamond: Boolean,
    private val dataSource: LocalUserCacheDataSource
) {
    suspend operator fun invoke() {
        // Arguments are matched to UserDataLocal by position, so reordering the constructor fields
        // changes which column each value lands in.
        val user = UserDataLocal(
            userId,
            accessToken,
            refreshToken,
            email,
            name,
            avatarUrl,
            rank,
            plan,
            coin,
            promotionCoin,
            gem,
            promotionGem,
            allowSpecialDiamond
        )
        val userDao = dataSource.userDao
        // Write transaction on the user database
        DatabaseTransactions.performSuspending(userDao.database, false, true) { userDao.secondaryUpsertAdapter.upsert(it, user) }
    }
}
