package app.ui

/** Room's update adapter, which an upsert falls back to on a constraint violation (its update is handle). */
typealias RowUpdater = androidx.room.EntityDeleteOrUpdateAdapter<Any>
