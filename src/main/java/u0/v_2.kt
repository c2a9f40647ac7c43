package u0

import androidx.core.view.OnApplyWindowInsetsListener

/** androidx.core.view.OnApplyWindowInsetsListener under the name the decompiled files use. */
typealias v_2 = OnApplyWindowInsetsListener
