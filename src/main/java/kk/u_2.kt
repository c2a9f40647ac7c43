package kk

/** kotlinx.serialization's SerialDescriptor under the name the decompiled files use. */
typealias u_2 = kotlinx.serialization.descriptors.SerialDescriptor
