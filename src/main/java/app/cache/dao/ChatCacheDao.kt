package app.cache.dao

class ChatCacheDao(__db: s2.w_2) {

    @JvmField
    val db: s2.w_2 = __db

    /**
     * The two adapters share one database and use insert kinds 12 and 13 with update kinds 10 and
     * 11.
     */
    @JvmField
    val primaryUpsertAdapter: z3.e_2 = z3.e_2(DaoInsertAdapter(12), DaoUpdateAdapter(10))

    @JvmField
    val secondaryUpsertAdapter: z3.e_2 = z3.e_2(DaoInsertAdapter(13), DaoUpdateAdapter(11))
}
