package zb

import com.google.android.datatransport.Transformer

/** Data transport's Transformer under the name the decompiled files use. */
typealias e_2 = Transformer<Any?, Any?>
