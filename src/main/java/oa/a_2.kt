package oa

import com.facebook.appevents.aam.MetadataIndexer

/** The Facebook SDK's MetadataIndexer under the name the decompiled files use. */
typealias a_2 = MetadataIndexer
