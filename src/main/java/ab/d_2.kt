package ab

import com.facebook.appevents.ml.ModelManager

/** The Facebook SDK's on-device model tasks under the name the decompiled files use. */
typealias d_2 = ModelManager.Task
