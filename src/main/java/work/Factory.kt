package work

import androidx.work.WorkerFactory

/** androidx.work.WorkerFactory under the name the decompiled files use. */
typealias Factory = WorkerFactory
