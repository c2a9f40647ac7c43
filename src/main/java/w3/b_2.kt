@file:Suppress("INVISIBLE_REFERENCE")

package w3

import androidx.work.impl.constraints.controllers.BaseConstraintController

/** WorkManager's BaseConstraintController under the name the decompiled files use. */
internal typealias b_2 = BaseConstraintController<Any?>
