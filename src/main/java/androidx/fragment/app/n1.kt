package androidx.fragment.app

import androidx.fragment.app.FragmentManager

/** androidx.fragment.app.FragmentManager under the name the decompiled files use. */
typealias n1 = FragmentManager
