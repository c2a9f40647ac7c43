package deserialization

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationComponents

/** kotlin-reflect's DeserializationComponents under the name the decompiled files use. */
typealias ClassDeserializer = DeserializationComponents
