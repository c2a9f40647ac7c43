package app.focus

import app.reflect.PrivateAccess

/**
 * Material's clear-text end-icon delegate (package-private in Material), as the merged
 * app.valvalio.FocusChangeListener (kind 1) drives it on a focus change: the icon follows
 * whether it should show. [delegate] is Material's; its members are reached by reflection.
 */
class FocusIconDelegate(private val delegate: Any) {
    fun computeIconState(): Boolean =
        PrivateAccess.call(delegate, delegate.javaClass, "shouldBeVisible", arrayOf()) as Boolean

    fun applyIconState(visible: Boolean) {
        PrivateAccess.call(delegate, delegate.javaClass, "animateIcon", arrayOf(Boolean::class.javaPrimitiveType!!), visible)
    }
}

/**
 * Material's dropdown-menu end-icon delegate (package-private in Material), as FocusChangeListener's
 * other kind drives it: [hasFocus] and [dirty] are its edit-text focus and popup-dirty flags, handed
 * to Material's delegate on each [refresh].
 */
class FocusStateDelegate(private val delegate: Any) {
    @JvmField var hasFocus = false
    @JvmField var dirty = false

    fun refresh() {
        PrivateAccess.set(delegate, delegate.javaClass, "editTextHasFocus", hasFocus)
        PrivateAccess.set(delegate, delegate.javaClass, "dropdownPopupDirty", dirty)
        PrivateAccess.call(delegate, delegate.javaClass.superclass, "refreshIconState", arrayOf())
    }

    fun setActive(checked: Boolean) {
        PrivateAccess.call(delegate, delegate.javaClass, "setEndIconChecked", arrayOf(Boolean::class.javaPrimitiveType!!), checked)
    }
}
