package wi

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement

/** kotlin.reflect.jvm.internal.impl.descriptors.SourceElement under the name the decompiled files use. */
typealias ReportMessageEvent = SourceElement
