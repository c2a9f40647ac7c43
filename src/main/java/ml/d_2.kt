@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package ml

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.internal.JsonException

/** kotlinx.serialization's JsonException under the name the decompiled files use. */
fun d_2(message: String): SerializationException = JsonException(message)
