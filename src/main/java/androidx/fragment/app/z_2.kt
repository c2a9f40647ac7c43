package androidx.fragment.app

import androidx.fragment.app.DialogFragment

/** androidx.fragment.app.DialogFragment under the name the decompiled files use. */
typealias z_2 = DialogFragment
