package textfield

import android.widget.EditText
import app.reflect.PrivateAccess

/**
 * Material's end-icon delegates, which Material keeps package-private (ClearTextEndIconDelegate,
 * PasswordToggleEndIconDelegate, DropdownMenuEndIconDelegate), as the merged click listener
 * app.handlers.ClickDispatcher uses them: [delegate] is Material's, its members are reached by reflection.
 */
open class EndIconHandler(private val delegate: Any) {
    /** The edit text that the icon belongs to; null until one is attached. */
    val editText get() = EditText::class.java.cast(PrivateAccess.get(delegate, delegate.javaClass, "editText"))

    fun refreshState() {
        PrivateAccess.call(delegate, delegate.javaClass.superclass, "refreshIconState", arrayOf())
    }
}

class ClearTextIconHandler(delegate: Any) : EndIconHandler(delegate)

class PasswordToggleIconHandler(delegate: Any) : EndIconHandler(delegate)

/** The dropdown menu's icon: a click shows or hides the dropdown. */
class IconActionHandler(private val delegate: Any) {
    fun performIconAction() {
        PrivateAccess.call(delegate, delegate.javaClass, "showHideDropdown", arrayOf())
    }
}
