/*
 * Reads, writes and calls private and package-private members of AppCompat, Material's bottom
 * sheet, kotlin-reflect's class header reader, ViewPager2, auth-api and Retrofit through
 * PrivateAccess, and builds hidden classes of theirs with newHidden. Most accessors pass the
 * declaring class explicitly. setWindow, setCurrentItemFromAccessibilityCommand and
 * HeaderArgumentVisitor's calls pass the receiver's runtime class instead. Getters cast the raw
 * value to the member's type, so a wrong type or a null under a non-null cast fails at the call.
 * The class objects held in top-level values are looked up once, when this file's values first
 * initialise.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_RECEIVER_TYPE")

package app.interop

import android.content.Context
import android.os.IBinder
import android.os.Parcel
import androidx.appcompat.widget.ViewUtils
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.internal.`auth-api`.zba
import com.google.android.gms.internal.`auth-api`.zbat
import com.google.android.gms.tasks.TaskCompletionSource
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import java.io.IOException
import java.lang.reflect.Type
import retrofit2.CallAdapter
import java.lang.reflect.Method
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

/**
 * A non-null cast, so a null mContext throws here instead of where it is used.
 */
internal val AppCompatDelegateImpl.mContext get() = PrivateAccess.get(this, DELEGATE, "mContext") as Context

/**
 * A nullable cast, so a missing action-mode view is returned as null.
 */
internal val AppCompatDelegateImpl.mActionModeView get() = PrivateAccess.get(this, DELEGATE, "mActionModeView") as ActionBarContextView?

internal var AppCompatDelegateImpl.mTempRect1
    get() = Rect::class.java.cast(PrivateAccess.get(this, DELEGATE, "mTempRect1"))
    set(value) = PrivateAccess.set(this, DELEGATE, "mTempRect1", value)

/**
 * Class.cast lets null through. The getter therefore yields a platform Rect that may be null, and
 * the setter writes whatever is given.
 */
internal var AppCompatDelegateImpl.mTempRect2
    get() = Rect::class.java.cast(PrivateAccess.get(this, DELEGATE, "mTempRect2"))
    set(value) = PrivateAccess.set(this, DELEGATE, "mTempRect2", value)

/**
 * A null sub-decor fails this non-null ViewGroup cast.
 */
internal val AppCompatDelegateImpl.mSubDecor get() = PrivateAccess.get(this, DELEGATE, "mSubDecor") as ViewGroup

/**
 * The setter lets a caller install a new guard view, or clear it with null.
 */
internal var AppCompatDelegateImpl.mStatusGuard
    get() = View::class.java.cast(PrivateAccess.get(this, DELEGATE, "mStatusGuard"))
    set(value) = PrivateAccess.set(this, DELEGATE, "mStatusGuard", value)

/**
 * The cast unboxes the value, so a null field throws instead of reading false.
 */
internal val AppCompatDelegateImpl.mOverlayActionMode get() = PrivateAccess.get(this, DELEGATE, "mOverlayActionMode") as Boolean

// Material's bottom-sheet dialog and behaviour (the edge-to-edge case).

internal var BottomSheetDialog.edgeToEdgeCallback
    get() = PrivateAccess.get(this, BottomSheetDialog::class.java, "edgeToEdgeCallback") as BottomSheetBehavior.BottomSheetCallback?
    set(value) = PrivateAccess.set(this, BottomSheetDialog::class.java, "edgeToEdgeCallback", value)

/**
 * A non-null cast, so a null bottomSheet field throws on read.
 */
internal val BottomSheetDialog.bottomSheet get() = PrivateAccess.get(this, BottomSheetDialog::class.java, "bottomSheet") as FrameLayout

/**
 * An unchecked cast: element types aren't verified, so a wrong element only fails when it is used
 * as a BottomSheetCallback.
 */
@Suppress("UNCHECKED_CAST")
internal val BottomSheetBehavior<*>.callbacks
    get() = PrivateAccess.get(this, BottomSheetBehavior::class.java, "callbacks") as ArrayList<BottomSheetBehavior.BottomSheetCallback?>

/**
 * setWindow is looked up on the callback's runtime class with exactly one Window parameter, and a
 * null window is passed as it is.
 */
internal fun BottomSheetBehavior.BottomSheetCallback.setWindow(window: Window?) {
    PrivateAccess.call(this, javaClass, "setWindow", arrayOf(Window::class.java), window)
}

// kotlin-reflect's class header reader (the metadata visitor case).

private val HEADER_READER = ReadKotlinClassHeaderAnnotationVisitor::class.java

/**
 * Nullable, so a reader with no stored kind reads as null.
 */
internal var ReadKotlinClassHeaderAnnotationVisitor.headerKind
    get() = PrivateAccess.get(this, HEADER_READER, "headerKind") as KotlinClassHeader.Kind?
    set(value) = PrivateAccess.set(this, HEADER_READER, "headerKind", value)

/**
 * The setter replaces the whole array reference, and null is allowed.
 */
internal var ReadKotlinClassHeaderAnnotationVisitor.metadataVersionArray
    get() = PrivateAccess.get(this, HEADER_READER, "metadataVersionArray") as IntArray?
    set(value) = PrivateAccess.set(this, HEADER_READER, "metadataVersionArray", value)

internal var ReadKotlinClassHeaderAnnotationVisitor.extraString
    get() = PrivateAccess.get(this, HEADER_READER, "extraString") as String?
    set(value) = PrivateAccess.set(this, HEADER_READER, "extraString", value)

/**
 * extraInt is cast to the non-null Int, so a null value read back throws.
 */
internal var ReadKotlinClassHeaderAnnotationVisitor.extraInt
    get() = PrivateAccess.get(this, HEADER_READER, "extraInt") as Int
    set(value) = PrivateAccess.set(this, HEADER_READER, "extraInt", value)

// AppCompat's cascading menu popup and toolbar action bar (package-private in AppCompat).

private val CASCADING_POPUP: Class<*> = Class.forName("androidx.appcompat.view.menu.CascadingMenuPopup")
/**
 * Class.forName throws ClassNotFoundException when the class is absent, and that stops this file's
 * top-level values from initialising.
 */
private val TOOLBAR_BAR: Class<*> = Class.forName("androidx.appcompat.app.ToolbarActionBar")

internal val CascadingMenuPopup.mSubMenuHoverHandler get() = PrivateAccess.get(this, CASCADING_POPUP, "mSubMenuHoverHandler") as Handler

/**
 * Star-projected, so callers can read and remove entries but can't add typed ones.
 */
internal val CascadingMenuPopup.mShowingMenus get() = PrivateAccess.get(this, CASCADING_POPUP, "mShowingMenus") as MutableList<*>

/**
 * The non-null Boolean cast makes a null read throw.
 */
internal var CascadingMenuPopup.mShouldCloseImmediately
    get() = PrivateAccess.get(this, CASCADING_POPUP, "mShouldCloseImmediately") as Boolean
    set(value) = PrivateAccess.set(this, CASCADING_POPUP, "mShouldCloseImmediately", value)

/**
 * The window callback and the decor toolbar below are both cast non-null.
 */
internal val ToolbarActionBar.mWindowCallback get() = PrivateAccess.get(this, TOOLBAR_BAR, "mWindowCallback") as Window.Callback

internal val ToolbarActionBar.mDecorToolbar get() = PrivateAccess.get(this, TOOLBAR_BAR, "mDecorToolbar") as DecorToolbar

// ViewPager2's page-aware accessibility provider (package-private in ViewPager2).

internal fun ViewPager2.PageAwareAccessibilityProvider.setCurrentItemFromAccessibilityCommand(item: Int) {
    // Int::class.javaPrimitiveType selects the int parameter. Int::class.java would be Integer and
    // would not match. The !! never fails for Int.
    PrivateAccess.call(this, javaClass, "setCurrentItemFromAccessibilityCommand", arrayOf(Int::class.javaPrimitiveType!!), item)
}

// The libraries' private and package-private classes, made through reflection (a class literal of
// them can't be loaded from here).

internal fun newHidden(className: String, vararg args: Any?): Any =
    Class.forName(className).declaredConstructors.first { it.parameterCount == args.size }
        .apply { isAccessible = true }.newInstance(*args)

/** Material's private EdgeToEdgeCallback of a bottom-sheet dialog for [view] and [insets]. */
internal fun EdgeInsetsCallback(view: View, insets: WindowInsetsCompat) =
    newHidden("com.google.android.material.bottomsheet.BottomSheetDialog\$EdgeToEdgeCallback", view, insets)
        as BottomSheetBehavior.BottomSheetCallback

/** auth-api's package-private status callback (zbam) that completes [source]. */
internal fun ResultBinder(api: zbat?, source: TaskCompletionSource<*>) =
    newHidden("com.google.android.gms.internal.auth-api.zbam", api, source) as IBinder

/** Glide's end-of-data exception of its image-header reader (package-private constructor). */
internal fun EndOfReaderException() =
    newHidden("com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser\$Reader\$EndOfFileException") as IOException

// auth-api's sign-in client and its binder proxy.

internal val zbat.zbd get() = PrivateAccess.get(this, zbat::class.java, "zbd") as String?

internal fun zba.zba() = PrivateAccess.call(this, zba::class.java, "zba", arrayOf()) as Parcel

/**
 * Calls the receiver's private method matched by an int parameter followed by a Parcel parameter.
 */
internal fun zba.zbb(code: Int, parcel: Parcel) {
    PrivateAccess.call(this, zba::class.java, "zbb", arrayOf(Int::class.javaPrimitiveType!!, Parcel::class.java), code, parcel)
}

/** AppCompat's ViewUtils with its private reflection cache, as DispatchHolder's insets case uses it. */
object ViewUtilsAccess {
    /**
     * These are static fields, so every read and write passes null as the instance.
     */
    private val VIEW_UTILS = ViewUtils::class.java

    /**
     * The setter skips PrivateAccess and writes the static field with Field.set. isAccessible must
     * be set first, or the write throws IllegalAccessException.
     */
    var sInitComputeFitSystemWindowsMethod
        get() = PrivateAccess.get(null, VIEW_UTILS, "sInitComputeFitSystemWindowsMethod") as Boolean
        set(value) = VIEW_UTILS.getDeclaredField("sInitComputeFitSystemWindowsMethod").run { isAccessible = true; set(null, value) }

    /**
     * Class.cast lets an empty cache read as null, and writing null clears the cached Method.
     */
    var sComputeFitSystemWindowsMethod
        get() = Method::class.java.cast(PrivateAccess.get(null, VIEW_UTILS, "sComputeFitSystemWindowsMethod"))
        set(value) = VIEW_UTILS.getDeclaredField("sComputeFitSystemWindowsMethod").run { isAccessible = true; set(null, value) }

    /**
     * Forwards to ViewUtils' own static method, with the same three arguments in the same order.
     */
    fun computeFitSystemWindows(view: View, inRect: Rect, outRect: Rect) = ViewUtils.computeFitSystemWindows(view, inRect, outRect)
}

/** One of kotlin-reflect's private metadata argument visitors of a class header reader. */
class HeaderArgumentVisitor(reader: ReadKotlinClassHeaderAnnotationVisitor, kind: String) {
    /**
     * The name is the reader's class name, then "$", then kind. For example,
     * "KotlinMetadataArgumentVisitor" gives
     * ReadKotlinClassHeaderAnnotationVisitor$KotlinMetadataArgumentVisitor. newHidden takes the
     * first declared constructor with one parameter and passes the reader; parameter types aren't
     * compared.
     */
    private val visitor = newHidden(ReadKotlinClassHeaderAnnotationVisitor::class.java.name + "\$" + kind, reader)

    /**
     * Both methods look up a no-argument method by name on the hidden visitor's own runtime class,
     * then cast its result to an array argument visitor.
     */
    fun dataArrayVisitor() =
        PrivateAccess.call(visitor, visitor.javaClass, "dataArrayVisitor", arrayOf()) as KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor

    fun stringsArrayVisitor() =
        PrivateAccess.call(visitor, visitor.javaClass, "stringsArrayVisitor", arrayOf()) as KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor
}

/**
 * Named like a constructor, so callers write reader.KotlinMetadataArgumentVisitor(). Each call
 * builds a new hidden visitor for this reader.
 */
internal fun ReadKotlinClassHeaderAnnotationVisitor.KotlinMetadataArgumentVisitor() = HeaderArgumentVisitor(this, "KotlinMetadataArgumentVisitor")

/** Retrofit's private CompletableFuture call adapter of [kind] (ResponseCallAdapter, BodyCallAdapter) for [type]. */
@Suppress("UNCHECKED_CAST")
fun completableFutureAdapter(kind: String, type: Type) =
    newHidden("retrofit2.CompletableFutureCallAdapterFactory\$$kind", type) as CallAdapter<Any?, Any>
