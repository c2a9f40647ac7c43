package menu

import androidx.appcompat.view.menu.MenuBuilder

/** AppCompat's MenuBuilder under the name the decompiled files use. */
typealias MenuModel = MenuBuilder
