package m0

import androidx.core.graphics.Insets

/** androidx.core.graphics.Insets under the name the decompiled files use (their a, b, c, d are left, top, right, bottom). */
typealias c_2 = Insets
