package message

import kotlin.reflect.jvm.internal.impl.protobuf.Parser

/** kotlin-reflect's protobuf Parser under the name the decompiled files use. */
typealias BaseMessageParser = Parser<*>
