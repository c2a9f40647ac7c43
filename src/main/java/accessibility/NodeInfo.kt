package accessibility

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/** androidx.core's AccessibilityNodeInfoCompat under the name the decompiled files use. */
typealias NodeInfo = AccessibilityNodeInfoCompat
