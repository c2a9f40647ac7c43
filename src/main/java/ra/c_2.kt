package ra

import com.facebook.appevents.codeless.internal.EventBinding

/** The Facebook SDK's codeless EventBinding under the name the decompiled files use. */
typealias c_2 = EventBinding
