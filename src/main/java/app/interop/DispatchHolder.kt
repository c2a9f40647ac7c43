/*
 * Implements many unrelated callback, factory and visitor interfaces in one class. Each instance
 * picks its behaviour from an integer kind and acts on a single untyped target, and both are fixed
 * by whichever constructor built it. Most methods cast target straight to the type they need, so
 * calling a method on an instance built for another kind fails with a ClassCastException. Some
 * methods branch on kind, such as the insets listener, the loader factory and the ad-loaded
 * callback, while the rest assume it. The byte-reading methods consume a ByteBuffer target, and
 * the scope methods treat a deque target as a stack of Long scopes.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.interop

import androidx.core.view.accessibility.AccessibilityViewCommand as ViewCommand
import adcache.AdStore
import adload.AdLoadCallback
import adload.AdRequest
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase
import app.background.AdLogger
import app.di.ApplicationComponentImpl
import app.di.HiltApplicationBase
import app.di.bindings.BindingsModule
import app.di.modules.ServiceModule
import app.di.modules.SharedModule
import kotlinx.coroutines.CancellableContinuation as AwaitContinuation
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor as AnnotationArgumentsVisitor
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor as ArrayArgumentsVisitor
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder as ClassDataLookup
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData as ClassDataRecord
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.StreamAssetPathFetcher
import com.ralvitec.virtualcharacter.app.R
import com.facebook.FacebookSdk
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.api.internal.n0_2
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProviderKt
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import consent.ConsentLoader
import consent.ConsentState
import consent.SharedExecutors
import consent.ValueProvider
import com.facebook.internal.instrument.crashshield.CrashShieldHandler as CrashGuard
import dagger.hilt.android.internal.managers.ComponentSupplier
import dagger.hilt.android.internal.modules.ApplicationContextModule
import androidx.appcompat.app.AppCompatDelegateImpl as ActivityDelegate
import androidx.appcompat.app.ToolbarActionBar as ToolbarBar
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider as FragmentProvider
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor as PackageFragmentEntry
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializedPackageFragment as DeserializedFragment
import fullscreen.FullscreenAdSlot
import androidx.core.graphics.Insets as InsetValues
import retrofit2.Call as HttpCall
import retrofit2.Response as HttpResponse
import retrofit2.Call as QueuedCall
import retrofit2.CallAdapter as ResponseAdapter
import retrofit2.Callback as ResponseCallback
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException as EndOfReaderException
import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import androidx.core.view.WindowInsetsCompat as InsetsSnapshot
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass as KotlinBinaryClass
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue as ClassLiteral
import androidx.appcompat.view.menu.CascadingMenuPopup as CascadingPopup
import androidx.appcompat.view.menu.MenuBuilder.Callback as MenuCallback
import android.view.MenuItem as MenuEntry
import androidx.appcompat.view.menu.MenuBuilder as MenuTree
import androidx.appcompat.view.menu.CascadingMenuPopup.CascadingMenuInfo as ShowingMenu
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.ReadKotlinClassHeaderAnnotationVisitor as ClassHeaderReader
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader.Kind as HeaderKind
import com.bumptech.glide.load.model.AssetUriLoader.AssetFetcherFactory as AssetFetcherSource
import com.bumptech.glide.load.model.ModelLoader as Loader
import com.bumptech.glide.load.model.ModelLoaderFactory as LoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory as LoaderRegistry
import kotlin.reflect.jvm.internal.impl.name.ClassId as ClassIdentifier
import kotlin.reflect.jvm.internal.impl.name.Name as SimpleName
import androidx.viewpager2.widget.ViewPager2.PageAwareAccessibilityProvider as PagerAccessibility
import com.facebook.internal.InstallReferrerUtil.Callback as ReferrerCallback
import com.google.android.gms.internal.`auth-api`.zbat as RemoteApi
import com.google.android.gms.common.internal.BaseGmsClient as RemoteClient
import com.google.android.gms.internal.`auth-api`.zbv as RemoteService
import com.google.android.gms.internal.`auth-api`.zbam as ResultBinder
import rewarded.RewardedAdShow
import rewarded.RewardedAdSlot
import settings.FlagSet
import com.google.android.material.bottomsheet.BottomSheetDialog.EdgeToEdgeCallback as EdgeInsetsCallback
import com.google.android.material.bottomsheet.BottomSheetDialog as SheetDialog
import androidx.appcompat.widget.MenuItemHoverListener as HoverListener
import app.interop.ViewUtilsAccess as ViewReflection
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.bumptech.glide.load.model.AssetUriLoader
import com.bumptech.glide.load.model.ResourceLoader
import com.google.android.gms.internal.`auth-api`.zbc as ParcelHelper
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Type
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayDeque
import java.util.ArrayList

/**
 * Only a few interfaces apply to any one instance: the constructor's kind and target decide which
 * methods can run without a cast failure.
 */
class DispatchHolder :
    LoaderFactory<Any?, Any?>,
    AssetFetcherSource<Any?>,
    InstallReferrerStateListener,
    AdLoadCallback,
    OnUserEarnedRewardListener,
    ComponentSupplier,
    ClassDataLookup,
    InsetsListener,
    MenuCallback,
    RemoteCall<Any, Any>,
    ViewCommand,
    HoverListener,
    AnnotationArgumentsVisitor,
    ResponseAdapter<Any?, Any>,
    ResponseCallback<Any?>,
    ValueProvider,
    ConsentInformation.OnConsentInfoUpdateFailureListener {

    /**
     * Chooses between branches in the methods that switch on it; it cannot change after
     * construction.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the object every method casts and acts on. Its runtime type depends on the constructor
     * used, and some kinds leave it null.
     */
    @JvmField
    var target: Any?

    /** Kind 6's listener, told a matching install referrer. */
    private var referrerCallback: ReferrerCallback? = null

    /**
     * Binds kind 18 to a binary class as target.
     */
    constructor(kotlinJvmBinaryClass: KotlinBinaryClass) {
        kind = 18
        target = kotlinJvmBinaryClass
    }

    /**
     * Lets the caller pair any kind with any target; nothing checks that the target's type matches
     * what that kind's methods will cast it to.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Builds the target from the kind alone: 2 gives null, 5 the SDK's private preferences, 27 a
     * main-looper handler, 28 an empty deque, and any other value a FlagSet with first true,
     * second false and value null.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> target = null

            5 -> {
                // Mode 0 is Context.MODE_PRIVATE, so the preferences file is readable only by this
                // app.
                val sharedPreferences = FacebookSdk.getApplicationContext()
                    .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0)
                target = sharedPreferences
            }

            27 -> {
                val mainLooper = Looper.getMainLooper()
                // On API 28 and later, createAsync returns a handler whose messages are
                // asynchronous, so synchronization barriers on the main looper do not hold them
                // back.
                val handler: Handler = if (Build.VERSION.SDK_INT >= 28) {
                    Handler.createAsync(mainLooper)
                } else {
                    // Asynchronous handler through the hidden constructor on older releases
                    try {
                        // Before API 28 the same asynchronous behaviour is reached through the
                        // three-argument constructor, whose last argument true marks messages
                        // asynchronous.
                        Handler::class.java.getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.javaPrimitiveType
                        ).newInstance(mainLooper, null, true)
                    } catch (e: IllegalAccessException) {
                        // If the constructor cannot be reached, falls back to an ordinary
                        // synchronous main-looper handler instead of failing.
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: InstantiationException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: NoSuchMethodException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: InvocationTargetException) {
                        // An exception thrown inside the constructor is rethrown unchanged when it
                        // is a RuntimeException or an Error; any checked cause is wrapped in a
                        // RuntimeException.
                        val cause = e.cause
                        if (cause is RuntimeException) {
                            throw cause
                        }
                        if (cause is Error) {
                            throw cause
                        }
                        throw RuntimeException(cause)
                    }
                }
                target = handler
            }

            // Starts empty with room for 16 entries. currentScope, expectScope and
            // checkScopesClosed read it as a stack whose entries must be Long values.
            28 -> target = ArrayDeque<Any>(16)

            else -> {
                // Any unlisted kind, including 3, 7 and 13, gets a fresh FlagSet even when another
                // constructor would normally supply its target.
                val flags = FlagSet()
                flags.first = true
                flags.second = false
                flags.value = null
                target = flags
            }
        }
    }

    /**
     * Binds kind 12 to a package fragment provider, which findClassData searches.
     */
    constructor(packageFragmentProvider: FragmentProvider) {
        kind = 12
        target = packageFragmentProvider
    }

    /**
     * Binds kind 1 to a WorkDatabase.
     */
    constructor(workDatabase: WorkDatabase) {
        kind = 1
        target = workDatabase
    }

    /**
     * Binds kind 6 to the referrer client and stores the callback. A null callback means a
     * matching referrer is only saved to preferences.
     */
    constructor(client: InstallReferrerClient, callback: ReferrerCallback?) {
        kind = 6
        target = client
        referrerCallback = callback
    }

    /**
     * Binds kind 8 to the buffer that readUInt8, readUInt16, read and skip consume.
     */
    constructor(buffer: ByteBuffer) {
        kind = 8
        target = buffer
        // Sets the byte order on the caller's own buffer, so anything else sharing that buffer
        // also sees big-endian order.
        buffer.order(ByteOrder.BIG_ENDIAN)
    }

    /**
     * Kind 13 fits the action-mode bar and a status guard view below the system top inset. Every
     * other kind treats target as a bottom sheet dialog and swaps its edge-to-edge callback.
     */
    override fun onApplyWindowInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot {
        var result = insets
        when (kind) {
            13 -> {
                // Saves the incoming top inset, so the insets are rebuilt later only if newTop is
                // changed from it.
                val originalTop = insets.systemWindowInsetTop
                val activityDelegate = target as ActivityDelegate
                val context = activityDelegate.mContext
                var newTop = insets.systemWindowInsetTop
                val modeView = activityDelegate.mActionModeView
                val showStatusGuard: Boolean
                // The fitting work happens only when the action-mode view exists and its layout
                // params carry margins; otherwise the guard is simply hidden.
                if (modeView != null && modeView.layoutParams is ViewGroup.MarginLayoutParams) {
                    val layoutParams = modeView.layoutParams as ViewGroup.MarginLayoutParams
                    var layoutChanged = true
                    if (modeView.isShown) {
                        // Creates the two scratch rects once and reuses them on later inset
                        // passes.
                        if (activityDelegate.mTempRect1 == null) {
                            activityDelegate.mTempRect1 = Rect()
                            activityDelegate.mTempRect2 = Rect()
                        }
                        val insetRect = activityDelegate.mTempRect1
                        val localRect = activityDelegate.mTempRect2
                        // Loads the raw system insets. computeFitSystemWindows then adjusts
                        // insetRect in place and writes the locally applied part into localRect.
                        insetRect.set(insets.systemWindowInsetLeft, insets.systemWindowInsetTop, insets.systemWindowInsetRight, insets.systemWindowInsetBottom)
                        val contentRoot = activityDelegate.mSubDecor
                        // API 29 and later call the method through ViewUtilsAccess. Older releases
                        // look it up by reflection a single time.
                        if (Build.VERSION.SDK_INT >= 29) {
                            ViewReflection.sInitComputeFitSystemWindowsMethod
                            ViewReflection.computeFitSystemWindows(contentRoot, insetRect, localRect)
                        } else {
                            // The init flag is set before the lookup, so a missing method is
                            // searched for only once. After that the method stays null and
                            // insetRect keeps the raw insets.
                            if (!ViewReflection.sInitComputeFitSystemWindowsMethod) {
                                ViewReflection.sInitComputeFitSystemWindowsMethod = true
                                try {
                                    ViewReflection.sComputeFitSystemWindowsMethod = View::class.java.getDeclaredMethod(
                                        "computeFitSystemWindows",
                                        Rect::class.java,
                                        Rect::class.java
                                    )
                                    if (!ViewReflection.sComputeFitSystemWindowsMethod.isAccessible) {
                                        ViewReflection.sComputeFitSystemWindowsMethod.isAccessible = true
                                    }
                                } catch (e: NoSuchMethodException) {
                                    Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.")
                                }
                            }
                            val method = ViewReflection.sComputeFitSystemWindowsMethod
                            if (method != null) {
                                try {
                                    // A failed invocation is only logged, so the margins below
                                    // fall back to the raw system insets.
                                    method.invoke(contentRoot, insetRect, localRect)
                                } catch (e: Exception) {
                                    Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e)
                                }
                            }
                        }
                        val top = insetRect.top
                        val left = insetRect.left
                        val right = insetRect.right
                        // The guard's side margins come from the root insets and become 0 when
                        // those are unavailable, for example while the decor is detached.
                        val rootInsets = ViewCompat.getRootWindowInsets(activityDelegate.mSubDecor)
                        val guardLeft = rootInsets?.systemWindowInsetLeft ?: 0
                        val guardRight = rootInsets?.systemWindowInsetRight ?: 0
                        val marginsChanged: Boolean
                        // Margins are written only when they differ, so marginsChanged tells
                        // whether the action-mode view needs its params reapplied.
                        if (layoutParams.topMargin == top && layoutParams.leftMargin == left &&
                            layoutParams.rightMargin == right
                        ) {
                            marginsChanged = false
                        } else {
                            layoutParams.topMargin = top
                            layoutParams.leftMargin = left
                            layoutParams.rightMargin = right
                            marginsChanged = true
                        }
                        // Creates the guard only once a positive top inset exists. -1 is
                        // MATCH_PARENT, the height equals the top margin, and gravity 51 is TOP
                        // (48) plus LEFT (3). It starts GONE, and visibility is settled after this
                        // block.
                        if (top > 0 && activityDelegate.mStatusGuard == null) {
                            val statusGuard = View(context)
                            activityDelegate.mStatusGuard = statusGuard
                            statusGuard.visibility = View.GONE
                            val params = FrameLayout.LayoutParams(-1, layoutParams.topMargin, 51)
                            params.leftMargin = guardLeft
                            params.rightMargin = guardRight
                            activityDelegate.mSubDecor.addView(activityDelegate.mStatusGuard, -1, params)
                        } else {
                            // An existing guard is resized only when its height or side margins no
                            // longer match, which avoids needless layout passes.
                            val statusGuard = activityDelegate.mStatusGuard
                            if (statusGuard != null) {
                                val guardParams = statusGuard.layoutParams as ViewGroup.MarginLayoutParams
                                val height = guardParams.height
                                val topMargin = layoutParams.topMargin
                                if (height != topMargin || guardParams.leftMargin != guardLeft ||
                                    guardParams.rightMargin != guardRight
                                ) {
                                    guardParams.height = topMargin
                                    guardParams.leftMargin = guardLeft
                                    guardParams.rightMargin = guardRight
                                    activityDelegate.mStatusGuard.layoutParams = guardParams
                                }
                            }
                        }
                        val statusGuard = activityDelegate.mStatusGuard
                        showStatusGuard = statusGuard != null
                        // The colour is chosen only while the guard is not yet visible. 0x2000 is
                        // View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which selects the light guard
                        // colour.
                        if (statusGuard != null && statusGuard.visibility != View.VISIBLE) {
                            val guard = activityDelegate.mStatusGuard
                            guard.setBackgroundColor(
                                if ((guard.windowSystemUiVisibility and 0x2000) != 0)
                                    ContextCompat.getColor(context, R.color.abc_decor_view_status_guard_light)
                                else
                                    ContextCompat.getColor(context, R.color.abc_decor_view_status_guard)
                            )
                        }
                        // A visible guard outside overlay mode absorbs the top inset. For example,
                        // a top inset of 63 becomes 0 in the insets returned below.
                        if (!activityDelegate.mOverlayActionMode && showStatusGuard) {
                            newTop = 0
                        }
                        // Relayout now depends only on whether the margins changed.
                        layoutChanged = marginsChanged
                    } else if (layoutParams.topMargin != 0) {
                        layoutParams.topMargin = 0
                        showStatusGuard = false
                    } else {
                        showStatusGuard = false
                        layoutChanged = false
                    }
                    if (layoutChanged) {
                        modeView.layoutParams = layoutParams
                    }
                } else {
                    showStatusGuard = false
                }
                // Applies the guard decision in every path; it does nothing when no guard has been
                // created.
                activityDelegate.mStatusGuard?.visibility = if (showStatusGuard) View.VISIBLE else View.GONE
                // Rebuilds the insets only when the top changed, copying left, right and bottom
                // from the originals.
                if (originalTop != newTop) {
                    val left = insets.systemWindowInsetLeft
                    val right = insets.systemWindowInsetRight
                    val bottom = insets.systemWindowInsetBottom
                    // WindowInsetsCompat.Builder picks the builder for the running release.
                    val builder = InsetsSnapshot.Builder(insets)
                    builder.setSystemWindowInsets(InsetValues.of(left, newTop, right, bottom))
                    result = builder.build()
                }
                // Gives the view its own platform inset handling and keeps that result only if it
                // differs. This step is skipped when no platform insets are available.
                val platformInsets = result.toWindowInsets()
                if (platformInsets != null) {
                    val applied = view.onApplyWindowInsets(platformInsets)
                    if (!applied.equals(platformInsets)) {
                        result = InsetsSnapshot.toWindowInsetsCompat(applied, view)
                    }
                }
                return result
            }

            else -> {
                // Replaces the dialog's edge-to-edge callback: it removes the old one, builds one
                // from the current insets, binds it to the window and adds it if absent. The
                // insets are returned unconsumed.
                val dialog = target as SheetDialog
                val previous = dialog.edgeToEdgeCallback
                if (previous != null) {
                    dialog.behavior.callbacks.remove(previous)
                }
                val created = EdgeInsetsCallback(dialog.bottomSheet, insets)
                dialog.edgeToEdgeCallback = created
                created.setWindow(dialog.window)
                val behavior = dialog.behavior
                val callback = dialog.edgeToEdgeCallback
                val callbacks = behavior.callbacks
                if (!callbacks.contains(callback)) {
                    callbacks.add(callback)
                }
                return insets
            }
        }
    }

    /**
     * Builds a new adapter for the target Type on every call and delegates to it, so target must
     * be a java.lang.reflect.Type.
     */
    override fun adapt(x: QueuedCall<Any?>): Any {
        return completableFutureAdapter("ResponseCallAdapter", target as Type).adapt(x)
    }

    override fun teardown() {
    }

    /**
     * Kind 3 yields an asset URI loader that uses this object as its fetcher factory. Every other
     * kind yields a resource loader over target Resources that forwards Uri-to-stream loading to
     * the registry.
     */
    @Suppress("UNCHECKED_CAST")
    override fun build(registry: LoaderRegistry): Loader<Any?, Any?> {
        if (kind != 3) {
            return ResourceLoader(target as Resources, registry.build(Uri::class.java, InputStream::class.java)) as Loader<Any?, Any?>
        }
        return AssetUriLoader(target as AssetManager, this) as Loader<Any?, Any?>
    }

    /**
     * Reads two bytes big-endian, high byte first. Bytes 0x12 then 0x34 give 0x1234, which is
     * 4660. If only one byte remains, that byte is consumed before the exception is thrown.
     */
    @Throws(EndOfReaderException::class)
    fun readUInt16(): Int {
        return (readUInt8().toInt() shl 8) or readUInt8().toInt()
    }

    /**
     * Writes the ParcelHelper header, then the callback binder, then the target's tag into the
     * service's parcel, and sends it with code 2. The result reaches completionSource through the
     * callback binder.
     */
    override fun accept(client: Any, completionSource: Any) {
        val api = target as RemoteApi
        val remoteClient = client as RemoteClient<*>
        val source = completionSource as TaskCompletionSource<*>
        val callback = ResultBinder(null, source)
        val service = remoteClient.getService() as RemoteService
        val tag = api.zbd
        val parcel: Parcel = service.zba()
        ParcelHelper.zbd(parcel)
        parcel.writeStrongBinder(callback)
        parcel.writeString(tag)
        service.zbb(2, parcel)
    }

    /**
     * Searches only the fragments of the class's package. Only deserialized fragments are asked,
     * the first non-null data wins, and null means no fragment knows the class.
     */
    override fun findClassData(classId: ClassIdentifier): ClassDataRecord? {
        val provider = target as FragmentProvider
        val packageName = classId.packageFqName
        val fragments = PackageFragmentProviderKt.packageFragments(provider, packageName)

        for (fragment in fragments) {
            if (fragment is DeserializedFragment) {
                val data = fragment.classDataFinder.findClassData(classId)

                if (data != null) {
                    return data
                }
            }
        }

        return null
    }

    /**
     * Returns false, leaving the item unhandled here.
     */
    override fun onMenuItemSelected(menu: MenuTree, item: MenuItem): Boolean {
        return false
    }

    /**
     * Fails when any scope is still open. The message reports the stack size and the innermost
     * scope.
     */
    @Throws(IOException::class)
    fun checkScopesClosed() {
        val stack = target as ArrayDeque<*>
        if (!stack.isEmpty()) {
            val message =
                "data item not completed, stackSize: " + stack.size + " scope: " + currentScope()
            throw IOException(message)
        }
    }

    // Only the scopes -1 and -2 are reported as a mismatch; any other scope passes.
    @Throws(IOException::class)
    fun expectScope(expected: Long) {
        // With expected 5: a current scope of 5 or 3 returns quietly, while -1 throws "expected
        // non-string scope or scope 5 but found -1".
        var current = currentScope()
        if (current != expected) {
            if (current != -1L) {
                if (current != -2L) {
                    return
                }
                current = -2L
            }
            val message = StringBuilder("expected non-string scope or scope ").append(expected).append(" but found ")
                .append(current).toString()
            throw IOException(message)
        }
    }

    /**
     * Copies at most count bytes to the start of the array. With 3 bytes remaining and count 10,
     * it copies 3 and returns 3. It returns -1 when nothing is copied, which includes a count of
     * 0.
     */
    fun read(count: Int, buffer: ByteArray): Int {
        val source = target as ByteBuffer
        val readable = Math.min(count, source.remaining())
        if (readable == 0) {
            return -1
        }
        source.get(buffer, 0, readable)
        return readable
    }

    /**
     * Returns 0 for an empty stack, otherwise the head entry without removing it.
     */
    fun currentScope(): Long {
        val stack = target as ArrayDeque<*>
        return if (stack.isEmpty()) 0L else stack.peek() as Long
    }

    /**
     * Creates a new component with fresh modules on every call, so callers that need one shared
     * component must cache the result. Target must be a HiltApplicationBase.
     */
    override fun get(): Any {
        val module = ApplicationContextModule(target as HiltApplicationBase)
        val sharedModule = SharedModule(1)
        val serviceModule = ServiceModule(2)
        val bindingsModule = BindingsModule()
        val secondSharedModule = SharedModule(2)
        return ApplicationComponentImpl(sharedModule, module, serviceModule, bindingsModule, secondSharedModule)
    }

    override fun visitEnd() {
    }

    /**
     * Returns the same Type that adapt passes to its adapter.
     */
    override fun responseType(): Type {
        return target as Type
    }

    /**
     * Fills the header reader from named annotation arguments. A "k" id with no matching kind
     * becomes UNKNOWN, "xs" is kept only when non-empty, and a value of the wrong type is ignored.
     * Any other name, including "pn", changes nothing.
     */
    override fun visit(name: SimpleName?, value: Any?) {
        val reader = target as ClassHeaderReader
        val text = name?.asString()
        if ("k" == text) {
            if (value is Int) {
                val headerKind = HeaderKind.getById(value)
                reader.headerKind = headerKind ?: HeaderKind.UNKNOWN
            }
        } else if ("mv" == text) {
            if (value is IntArray) {
                reader.metadataVersionArray = value
            }
        } else if ("xs" == text) {
            if (value is String) {
                if (value.isNotEmpty()) {
                    reader.extraString = value
                }
            }
        } else if ("xi" == text) {
            if (value is Int) {
                reader.extraInt = value
            }
        } else {
            "pn" == text
        }
    }

    override fun visitClassLiteral(name: SimpleName?, value: ClassLiteral) {
    }

    /**
     * Cancels only the delayed hover action posted with this menu as its token by
     * onItemHoverEnter.
     */
    override fun onItemHoverExit(menu: MenuTree, item: MenuItem) {
        (target as CascadingPopup).mSubMenuHoverHandler.removeCallbacksAndMessages(menu)
    }

    /**
     * Masks the signed byte into the range 0 to 255, so byte -1 reads as 255. On an empty buffer
     * it throws without moving the position.
     */
    @Throws(EndOfReaderException::class)
    fun readUInt8(): Short {
        val buffer = target as ByteBuffer
        return if (buffer.remaining() >= 1) {
            (buffer.get().toInt() and 0xFF).toShort()
        } else {
            throw EndOfReaderException()
        }
    }

    /**
     * Supplies the stream fetcher that the kind 3 asset loader uses for each asset path.
     */
    override fun buildFetcher(manager: AssetManager, path: String): DataFetcher<Any?> {
        @Suppress("UNCHECKED_CAST")
        return StreamAssetPathFetcher(manager, path) as DataFetcher<Any?>
    }

    /**
     * Both branches store the loaded slot in the store's loadedAds under the request key. Kind 7
     * casts the slot as rewarded; every other kind casts it as fullscreen.
     */
    override fun onAdLoaded() {
        when (kind) {
            7 -> {
                val pending = target as n0_2
                val store = pending.d as AdStore
                val request = pending.c as AdRequest
                store.loadedAds.put(request.key, pending.b as RewardedAdSlot)
            }

            else -> {
                val pending = target as n0_2
                val store = pending.d as AdStore
                val request = pending.c as AdRequest
                store.loadedAds.put(request.key, pending.b as FullscreenAdSlot)
            }
        }
    }

    /**
     * Clears the updating flag under the state's lock, so a thread holding that lock sees a
     * consistent value.
     */
    override fun onConsentInfoUpdateFailure(error: FormError) {
        val state = target as ConsentState
        synchronized(state.lock) { state.updating = false }
    }

    /**
     * Resumes the waiting coroutine with the network failure, which it then throws.
     */
    override fun onFailure(call: HttpCall<Any?>, t: Throwable) {
        (target as AwaitContinuation<Any?>).resumeWith(Result.failure(t))
    }

    override fun onInstallReferrerServiceDisconnected() {
    }

    /**
     * Response code 0 is OK and 2 is FEATURE_NOT_SUPPORTED, and either one marks the referrer as
     * updated. Other codes leave the flag unset. The method returns at once if CrashGuard has
     * already marked this object as crashing.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val client = target as InstallReferrerClient
        if (CrashGuard.isObjectCrashing(this)) {
            return
        }
        try {
            if (responseCode != 0) {
                if (responseCode == 2) {
                    FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                        .edit().putBoolean("is_referrer_updated", true).apply()
                }
            } else {
                val details: ReferrerDetails
                try {
                    details = client.installReferrer
                } catch (e: RemoteException) {
                    // If fetching the referrer fails, the connection is closed with any error
                    // ignored, and the method returns without setting the updated flag.
                    runCatching { client.endConnection() }
                    return
                }

                val referrer = details.installReferrer
                // The match is case-sensitive, so "utm_source=facebook" matches but "Facebook"
                // alone does not.
                if (referrer != null && (referrer.contains("fb", false) || referrer.contains("facebook", false))) {
                    referrerCallback?.onReceiveReferrerUrl(referrer)
                    FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                        .edit().putString("install_referrer", referrer).apply()
                }

                FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                    .edit().putBoolean("is_referrer_updated", true).apply()
            }
            // Ends the connection after every handled response code. Any throwable raised outside
            // this block goes to CrashGuard instead of propagating.
            try {
                client.endConnection()
            } catch (e: Exception) {
                // A failing disconnect is ignored
            }
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(e, this)
        }
    }

    /**
     * Resumes with the whole response, even for an HTTP error status, so the caller must check the
     * status itself.
     */
    override fun onResponse(call: HttpCall<Any?>, response: HttpResponse<Any?>) {
        (target as AwaitContinuation<Any?>).resumeWith(Result.success(response))
    }

    /**
     * Forwards the reward to the show's listener; the reward item itself is not passed on.
     */
    override fun onUserEarnedReward(item: RewardItem) {
        (target as RewardedAdShow).listener.onUserEarnedReward()
    }

    /**
     * If the overflow menu is showing, reports panel 108 as closed. Otherwise it reports panel 108
     * as opened, but only when preparing panel 0 succeeds.
     */
    override fun onMenuModeChange(menu: MenuTree) {
        val bar = target as ToolbarBar
        val callback = bar.mWindowCallback
        if (bar.mDecorToolbar.isOverflowMenuShowing()) {
            callback.onPanelClosed(108, menu)
            return
        }
        if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu)
        }
    }

    override fun visitEnum(name: SimpleName?, enumClassId: ClassIdentifier, entryName: SimpleName) {
    }

    /**
     * Moves the pager forward by exactly one item and always reports success; this method does not
     * check the upper bound.
     */
    override fun perform(view: View, arguments: ViewCommand.CommandArguments?): Boolean {
        val pager = view as ViewPager2
        val accessibility = target as PagerAccessibility
        val nextItem = pager.currentItem + 1
        accessibility.setCurrentItemFromAccessibilityCommand(nextItem)
        return true
    }

    /**
     * "d1" and "d2" each get a visitor from a new metadata visitor for the reader. Any other array
     * name returns null, so that array is skipped.
     */
    override fun visitArray(name: SimpleName?): ArrayArgumentsVisitor? {
        when (name?.asString()) {
            "d1" -> return (target as ClassHeaderReader).KotlinMetadataArgumentVisitor().dataArrayVisitor()
            "d2" -> return (target as ClassHeaderReader).KotlinMetadataArgumentVisitor().stringsArrayVisitor()
        }
        return null
    }

    /**
     * Clamps the skip to the bytes remaining: with 5 remaining and a count of 8, it skips 5 and
     * returns 5. Calling position through Buffer keeps the call bound to the Buffer method, which
     * exists on every Java version.
     */
    fun skip(count: Long): Long {
        val buffer = target as ByteBuffer
        val skipped = Math.min(buffer.remaining().toLong(), count).toInt()
        (buffer as Buffer).position(buffer.position() + skipped)
        return skipped.toLong()
    }

    // Schedules the hover handling for the menu shown after the hovered one
    override fun onItemHoverEnter(menu: MenuTree, item: MenuEntry) {
        val popup = target as CascadingPopup
        val handler = popup.mSubMenuHoverHandler
        // A null token removes every pending hover action, not only this menu's.
        handler.removeCallbacksAndMessages(null)

        var next: ShowingMenu? = null

        val showing = popup.mShowingMenus
        var index = -1

        // Finds the hovered menu by identity among the menus currently shown.
        for (position in 0 until showing.size) {
            if (menu === (showing.get(position) as ShowingMenu).menu) {
                index = position
                break
            }
        }

        // A menu that is not shown gets no delayed action.
        if (index == -1) {
            return
        }

        val nextIndex = index + 1

        // Only a deeper menu that is already shown will be closed when the action runs.
        if (nextIndex < showing.size) {
            next = showing.get(nextIndex) as ShowingMenu
        }

        // Runs 200 ms from now. Posting with menu as the token lets onItemHoverExit for that menu
        // cancel it.
        handler.postAtTime(
            {
                // The hovered item's submenu opens once the menu shown after the hovered one is closed.
                if (next != null) {
                    // The flag is true only while the deeper menu closes and is reset immediately
                    // after.
                    popup.mShouldCloseImmediately = true
                    next.menu.close(false)
                    popup.mShouldCloseImmediately = false
                }
                // Opens the hovered item's submenu only when the item is enabled and has one;
                // flags are 0.
                if (item.isEnabled && item.hasSubMenu()) {
                    menu.performItemAction(item, 0)
                }
            },
            menu, SystemClock.uptimeMillis() + 200L
        )
    }

    /**
     * Returns null so nested annotation arguments are skipped.
     */
    override fun visitAnnotation(classId: SimpleName?, name: ClassIdentifier): AnnotationArgumentsVisitor? {
        return null
    }

    /**
     * Returns a new loader on every call, built from target and the shared background executor.
     * requireNonNull throws a NullPointerException if the executor is null.
     */
    override fun provide(): Any {
        val executor = SharedExecutors.background
        java.util.Objects.requireNonNull(executor)
        return ConsentLoader(target, executor)
    }

    /**
     * A single mutable slot shared by all code that reads it. It starts null and nothing here
     * assigns it.
     */
    companion object {
        @JvmField
        var instance: DispatchHolder? = null
    }
}
