package scopes

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberScope

/** kotlin-reflect's DeserializedMemberScope under the name the decompiled files use. */
typealias MemberScopeHolder = DeserializedMemberScope
