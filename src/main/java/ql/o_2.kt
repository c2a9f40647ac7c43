package ql

import kotlinx.serialization.descriptors.SerialDescriptor

/** kotlinx.serialization's SerialDescriptor under the name the decompiled files use. */
typealias o_2 = SerialDescriptor
