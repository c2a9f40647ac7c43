package app.cache.dao

class SessionCacheDao(__db: s2.w_2) {

    @JvmField
    val db: s2.w_2 = __db

    /**
     * Holds the database and an upsert adapter built from insert kind 11 and update kind 9.
     */
    @JvmField
    val upsertAdapter: z3.e_2 = z3.e_2(DaoInsertAdapter(11), DaoUpdateAdapter(9))
}
