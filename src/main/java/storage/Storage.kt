package storage

import kotlin.reflect.jvm.internal.impl.storage.StorageManager

/** kotlin-reflect's StorageManager under the name the decompiled files use. */
typealias Storage = StorageManager
