package app.database

/** Room's transaction helpers, under the name that the cache lambdas import. */
typealias DatabaseTransactions = storage.DatabaseTransactions
