package menu

import androidx.appcompat.view.menu.MenuBuilder

/** AppCompat's MenuBuilder.Callback under the name the decompiled files use. */
typealias MenuCallback = MenuBuilder.Callback
