package work.model

/** WorkManager's WorkSpec under the name the decompiled files use. */
typealias WorkSpec = androidx.work.impl.model.WorkSpec
