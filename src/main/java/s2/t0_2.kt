@file:Suppress("INVISIBLE_REFERENCE")

package s2

import androidx.room.TriggerBasedInvalidationTracker

/** Room's TriggerBasedInvalidationTracker under the name the decompiled files use. */
internal typealias t0_2 = TriggerBasedInvalidationTracker
