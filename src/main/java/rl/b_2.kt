package rl

/** kotlinx.serialization's Json under the name the decompiled files use. */
typealias b_2 = kotlinx.serialization.json.Json
