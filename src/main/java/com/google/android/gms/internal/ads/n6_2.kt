package com.google.android.gms.internal.ads

/**
 * The My characters row menu's popup holder under R8's name: d is the open PopupWindow, e and f the
 * edit and delete callbacks that PopupDismissClickListener 0 and 1 run before closing it.
 */
class n6_2 {
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null
    @JvmField var f: Any? = null
}
