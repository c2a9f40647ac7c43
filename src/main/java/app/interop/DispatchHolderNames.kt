@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_RECEIVER_TYPE")

package app.interop

import android.content.Context
import android.os.Handler
import android.view.Window
import android.widget.FrameLayout
import androidx.appcompat.app.ToolbarActionBar
import androidx.appcompat.view.menu.CascadingMenuPopup
import androidx.appcompat.widget.DecorToolbar
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.ReadKotlinClassHeaderAnnotationVisitor
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegateImpl
import androidx.appcompat.widget.ActionBarContextView
import app.reflect.PrivateAccess

// AppCompat's delegate keeps these fields private or package-private: DispatchHolder's insets case
// reads and writes them through reflection (Kotlin's backend can't reach them directly).

private val DELEGATE: Class<*> = Class.forName("androidx.appcompat.app.AppCompatDelegateImpl")

internal val AppCompatDelegateImpl.mContext get() = PrivateAccess.get(this, DELEGATE, "mContext") as Context

internal val AppCompatDelegateImpl.mActionModeView get() = PrivateAccess.get(this, DELEGATE, "mActionModeView") as ActionBarContextView?

internal var AppCompatDelegateImpl.mTempRect1
    get() = Rect::class.java.cast(PrivateAccess.get(this, DELEGATE, "mTempRect1"))
    set(value) = PrivateAccess.set(this, DELEGATE, "mTempRect1", value)

internal var AppCompatDelegateImpl.mTempRect2
    get() = Rect::class.java.cast(PrivateAccess.get(this, DELEGATE, "mTempRect2"))
    set(value) = PrivateAccess.set(this, DELEGATE, "mTempRect2", value)

internal val AppCompatDelegateImpl.mSubDecor get() = PrivateAccess.get(this, DELEGATE, "mSubDecor") as ViewGroup

internal var AppCompatDelegateImpl.mStatusGuard
    get() = View::class.java.cast(PrivateAccess.get(this, DELEGATE, "mStatusGuard"))
    set(value) = PrivateAccess.set(this, DELEGATE, "mStatusGuard", value)

internal val AppCompatDelegateImpl.mOverlayActionMode get() = PrivateAccess.get(this, DELEGATE, "mOverlayActionMode") as Boolean

// Material's bottom-sheet dialog and behaviour (the edge-to-edge case).

internal var BottomSheetDialog.edgeToEdgeCallback
    get() = PrivateAccess.get(this, BottomSheetDialog::class.java, "edgeToEdgeCallback") as BottomSheetBehavior.BottomSheetCallback?
    set(value) = PrivateAccess.set(this, BottomSheetDialog::class.java, "edgeToEdgeCallback", value)

internal val BottomSheetDialog.bottomSheet get() = PrivateAccess.get(this, BottomSheetDialog::class.java, "bottomSheet") as FrameLayout

@Suppress("UNCHECKED_CAST")
internal val BottomSheetBehavior<*>.callbacks
    get() = PrivateAccess.get(this, BottomSheetBehavior::class.java, "callbacks") as ArrayList<BottomSheetBehavior.BottomSheetCallback?>

internal fun BottomSheetBehavior.BottomSheetCallback.setWindow(window: Window?) {
    PrivateAccess.call(this, javaClass, "setWindow", arrayOf(Window::class.java), window)
}

// kotlin-reflect's class header reader (the metadata visitor case).

private val HEADER_READER = ReadKotlinClassHeaderAnnotationVisitor::class.java

internal var ReadKotlinClassHeaderAnnotationVisitor.headerKind
    get() = PrivateAccess.get(this, HEADER_READER, "headerKind") as KotlinClassHeader.Kind?
    set(value) = PrivateAccess.set(this, HEADER_READER, "headerKind", value)

internal var ReadKotlinClassHeaderAnnotationVisitor.metadataVersionArray
    get() = PrivateAccess.get(this, HEADER_READER, "metadataVersionArray") as IntArray?
    set(value) = PrivateAccess.set(this, HEADER_READER, "metadataVersionArray", value)

internal var ReadKotlinClassHeaderAnnotationVisitor.extraString
    get() = PrivateAccess.get(this, HEADER_READER, "extraString") as String?
    set(value) = PrivateAccess.set(this, HEADER_READER, "extraString", value)

internal var ReadKotlinClassHeaderAnnotationVisitor.extraInt
    get() = PrivateAccess.get(this, HEADER_READER, "extraInt") as Int
    set(value) = PrivateAccess.set(this, HEADER_READER, "extraInt", value)

// AppCompat's cascading menu popup and toolbar action bar (package-private in AppCompat).

private val CASCADING_POPUP: Class<*> = Class.forName("androidx.appcompat.view.menu.CascadingMenuPopup")
private val TOOLBAR_BAR: Class<*> = Class.forName("androidx.appcompat.app.ToolbarActionBar")

internal val CascadingMenuPopup.mSubMenuHoverHandler get() = PrivateAccess.get(this, CASCADING_POPUP, "mSubMenuHoverHandler") as Handler

internal val CascadingMenuPopup.mShowingMenus get() = PrivateAccess.get(this, CASCADING_POPUP, "mShowingMenus") as MutableList<*>

internal var CascadingMenuPopup.mShouldCloseImmediately
    get() = PrivateAccess.get(this, CASCADING_POPUP, "mShouldCloseImmediately") as Boolean
    set(value) = PrivateAccess.set(this, CASCADING_POPUP, "mShouldCloseImmediately", value)

internal val ToolbarActionBar.mWindowCallback get() = PrivateAccess.get(this, TOOLBAR_BAR, "mWindowCallback") as Window.Callback

internal val ToolbarActionBar.mDecorToolbar get() = PrivateAccess.get(this, TOOLBAR_BAR, "mDecorToolbar") as DecorToolbar

// ViewPager2's page-aware accessibility provider (package-private in ViewPager2).

internal fun ViewPager2.PageAwareAccessibilityProvider.setCurrentItemFromAccessibilityCommand(item: Int) {
    PrivateAccess.call(this, javaClass, "setCurrentItemFromAccessibilityCommand", arrayOf(Int::class.javaPrimitiveType!!), item)
}
