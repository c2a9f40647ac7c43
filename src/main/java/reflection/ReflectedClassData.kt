@file:Suppress("INVISIBLE_REFERENCE")

package reflection

import kotlin.reflect.jvm.internal.KClassImpl

/** kotlin-reflect's KClassImpl.Data under the name the decompiled files use. */
internal typealias ReflectedClassData = KClassImpl<*>.Data
