package ol

import kotlinx.serialization.descriptors.SerialKind

/** kotlinx.serialization's enum kind under the name the decompiled files use (g is its instance). */
object e_2 {
    val g: SerialKind = SerialKind.ENUM
}
