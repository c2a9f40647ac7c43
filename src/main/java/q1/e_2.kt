package q1

/** DataStore's SharedPreferencesView under the name the decompiled files use. */
typealias e_2 = androidx.datastore.migrations.SharedPreferencesView
