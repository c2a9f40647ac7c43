package u0

import androidx.core.view.WindowInsetsCompat

/** androidx.core.view.WindowInsetsCompat under the name the decompiled files use. */
typealias e2_2 = WindowInsetsCompat
