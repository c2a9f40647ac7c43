@file:Suppress("INVISIBLE_REFERENCE")

package reflection

import kotlin.reflect.jvm.internal.KClassImpl

/** kotlin-reflect's KClassImpl under the name the decompiled files use. */
internal typealias ReflectedClass = KClassImpl<*>
