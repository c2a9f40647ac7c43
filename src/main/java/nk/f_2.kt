package nk

/** kotlinx.serialization's Json format under the name the decompiled files use. */
typealias f_2 = kotlinx.serialization.json.Json
