package androidx.recyclerview.widget

import androidx.recyclerview.widget.DiffUtil

/** androidx.recyclerview.widget.DiffUtil.ItemCallback under the name the decompiled files use. */
typealias d_2<T> = DiffUtil.ItemCallback<T>
