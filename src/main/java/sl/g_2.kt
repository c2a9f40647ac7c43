@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package sl

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.internal.namingStrategy

/** kotlinx.serialization's JSON names helpers under the name the decompiled files use: f is the naming strategy. */
object g_2 {
    fun f(descriptor: SerialDescriptor, json: Json) = descriptor.namingStrategy(json)
}
