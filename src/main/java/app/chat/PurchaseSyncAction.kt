/*
 * Carries the details of one purchase and, when invoked, passes them all to the repository's
 * user-data cache saver.
 */
package app.chat

class PurchaseSyncAction(
    private val module: ChatRepositoryImpl,
    private val kind: Int,
    private val userId: String,
    private val token: String,
    private val productId: String,
    private val orderId: String,
    private val packageName: String,
    private val currency: String,
    private val price: String,
    private val title: String,
    private val region: String,
    private val locale: String,
    private val email: String,
    private val restore: Boolean
) {

    /**
     * Fields are passed by position in constructor order, so this order must match the save
     * signature; nothing is returned or checked.
     */
    suspend fun invoke() {
        this.module.updateUserDataCacheUC.save(
            kind,
            userId,
            token,
            productId,
            orderId,
            packageName,
            currency,
            price,
            title,
            region,
            locale,
            email,
            restore
        )
    }
}
