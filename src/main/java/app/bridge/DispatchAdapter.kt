/*
 * Lets one object serve many unrelated callback interfaces, with behaviour chosen by what the
 * constructor stored. Each constructor sets `kind` and usually `delegate`, and each callback casts
 * `delegate` to the single type it needs. So an instance only works for the callbacks matching how
 * it was built. A mismatched call fails with a ClassCastException. A few methods also branch on
 * `kind`. Many `set*` methods only return the instance for chaining. The companion keeps one
 * lazily created instance built from an application context.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.bridge

import app.interop.completableFutureAdapter
import app.interop.extraString
import app.interop.metadataVersionArray
import app.interop.zba
import app.interop.zbb
import android.app.Application
import android.app.Service
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.fragment.app.i0_2

import androidx.core.view.accessibility.AccessibilityViewCommand as ViewCommand
import androidx.appcompat.widget.ActionMenuPresenter as ActionMenuHost
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import androidx.appcompat.app.AppCompatDelegateImpl as WindowDelegate
import app.appholder.ApplicationHolder
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor as ForYouUiState
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor as FragmentComponentEntry
import retrofit2.CallAdapter as CallAdapterBridge
import retrofit2.Call as PendingCall
import app.cardsettings.SwipeSetting
import app.cardstack.CardSwipeDirection
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue
import kotlinx.coroutines.CancellableContinuation as SuspendedCall
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClass as SubscriptionState
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.paging.PageFetcherSnapshot
import androidx.paging.ViewportHint
import androidx.datastore.core.State as ValvaLioEvent
import androidx.datastore.core.Data as ErrorInfo
import androidx.datastore.core.ReadException as FailureResult
import androidx.datastore.core.Final as ResultWrapper
import androidx.datastore.core.UnInitialized as UnsetState
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor as BaseFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.FunctionDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor.Kind as CallableKind
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality as UnitResult
import app.di.EmptyComponentImpl
import com.google.android.gms.common.api.internal.RemoteCall as ConnectionHandler
import com.google.android.gms.common.internal.BaseGmsClient as ServiceClient
import app.interop.DispatchHolder
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaResolverCache
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider as PackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment
import com.bumptech.glide.load.model.ModelCache as BoundedCache
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader as CachedLoader
import com.bumptech.glide.load.model.ModelLoader as Loader
import com.bumptech.glide.load.model.ModelLoaderFactory as LoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory as LoaderRegistry
import com.bumptech.glide.load.model.ModelCache
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation as LookupLocation
import androidx.appcompat.view.menu.MenuPresenter.Callback as MenuCallback
import androidx.appcompat.view.menu.MenuBuilder as MenuModel
import androidx.appcompat.view.menu.SubMenuBuilder as SubMenuModel
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.ReadKotlinClassHeaderAnnotationVisitor as MetadataHeaderReader
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import app.provider.ApplicationWrapper
import app.provider.CreateChatEvent
import app.provider.UnlockGemEvent
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClass as ReflectBinaryClass
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest as RequestPayload
import com.google.android.gms.common.internal.BaseGmsClient as RemoteClient
import com.google.android.gms.internal.`auth-api`.zban as TaskResultCallback
import com.google.android.gms.internal.`auth-api`.zbat as RemoteClientOptions
import com.google.android.gms.internal.`auth-api`.zbc as ParcelWriter
import com.google.android.gms.internal.`auth-api`.zbv as RemoteService
import com.google.android.material.shape.AdjustedCornerSize
import com.google.android.material.shape.MaterialShapeDrawable as CornerInsetProvider
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel.CornerSizeUnaryOperator as PurchaseResult
import com.google.android.material.shape.RelativeCornerSize
import kotlin.reflect.jvm.internal.impl.types.KotlinType as MemberIterator
import app.ui.ViewHelper
import androidx.core.view.WindowInsetsCompat as InsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility

import com.facebook.appevents.AppEventsLoggerImpl
import com.facebook.FacebookSdk
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.behavior.SwipeDismissBehavior

import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder

import java.lang.reflect.Type
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

import org.json.JSONException
import com.google.android.gms.auth.api.signin.internal.Storage as SignInStorage
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectJavaClassFinderKt

// One class serving many callbacks; `kind` selects which role an instance plays.
class DispatchAdapter
    : LoaderFactory<Any?, Any?>,
        ConnectionHandler<Any, Any>,
        ServiceComponentBuilder,
        PurchaseResult,
        InsetsListener,
        SwipeSetting,
        ViewCommand,
        MenuCallback,
        OnCompleteListener<Any>,
        com.bumptech.glide.load.Option.CacheKeyUpdater<Any>,
        ForYouUiState,
        CallAdapterBridge<Any?, Any>,
        CreateChatEvent {

    // Role selector read by onOpenSubMenu and onCloseMenu (15 versus anything else) and by provide
    // (28 versus anything else); the Int and Context constructors also branch on it.
    var kind: Int = 0
    // Untyped slot shared by every callback; it is written by the constructors and replaced by
    // service(), so the last assignment decides which casts succeed.
    var delegate: Any? = null

    // Leaves delegate null, so a later provide() on a kind other than 28 reaches the null check
    // and throws IllegalStateException.
    constructor(i: Int, z: Boolean) {
        kind = i
    }

    // Valid only when delegate was set to a FunctionDescriptorImpl, for example through the (Any?,
    // Int) constructor.
    fun buildDescriptor(): FunctionDescriptor = delegate as FunctionDescriptorImpl

    constructor(o: Any?, i: Int) {
        kind = i
        delegate = o
    }

    // Depends on service() having stored a Service first; that Service and its class go to
    // `c_2.b`, and a fresh EmptyComponentImpl is returned on each call.
    override fun build(): ServiceComponent {
        com.bumptech.glide.c_2.b(delegate as Service, Service::class.java)
        return EmptyComponentImpl()
    }

    // Only the request payload is kept, because accept() later writes it into the outgoing parcel.
    constructor(flavor: RemoteClientOptions, provider: RequestPayload) {
        kind = 19
        delegate = provider
    }

    // Kind 5 gets a new event logger for logEvent. Every other kind keeps the sign-in storage as
    // delegate and reads its saved account entries. If the default-account value is non-empty, the
    // options stored under the key built by storageKey are passed to GoogleSignInOptions.zab, and
    // a JSONException there is dropped.
    constructor(context: Context, i: Int) {
        kind = i
        if (i == 5) {
            delegate = AppEventsLoggerImpl(context, null, null)
        } else {
            val storage = SignInStorage.getInstance(context)
            delegate = storage
            storage.getSavedDefaultGoogleSignInAccount()
            val defaultGoogleSignInAccount = storage.zaa("defaultGoogleSignInAccount")
            if (!TextUtils.isEmpty(defaultGoogleSignInAccount)) {
                val googleSignInAccountFromCacheKey =
                        storage.zaa(storageKey("googleSignInOptions", defaultGoogleSignInAccount))
                if (googleSignInAccountFromCacheKey != null) {
                    try {
                        GoogleSignInOptions.zab(googleSignInAccountFromCacheKey)
                    } catch (e: JSONException) {
                    }
                }
            }
        }
    }

    constructor(interpolator: DecelerateInterpolator) {
        kind = 12
        val defaultDirection = CardSwipeDirection.Left
        delegate = interpolator
    }

    // Uses kind 5 like the Context constructor, so logEvent works the same whichever way the
    // logger arrived.
    constructor(loggerImpl: AppEventsLoggerImpl) {
        kind = 5
        delegate = loggerImpl
    }

    // resolveClassDescriptor uses this provider for top-level classes.
    constructor(packageFragmentProvider: PackageFragmentProvider) {
        kind = 7
        val javaResolverCache = JavaResolverCache.EMPTY
        delegate = packageFragmentProvider
    }

    // findBinaryClass loads classes through this loader.
    constructor(classLoader: ClassLoader) {
        kind = 1
        delegate = classLoader
    }

    // The container depends on the kind. Kind 8 gives the 8-byte buffer that update() fills with
    // one Long. Kind 21 gives the state flow read by getStateValue and changed by setState,
    // starting at UnInitialized. Kinds 3, 4, 17 and 20 get the listed collections, and any other
    // value falls back to ModelCache(7).
    constructor(i: Int) {
        kind = i
        when (i) {
            3 -> delegate = BoundedCache<Any?, Any?>(500L)
            4 -> delegate = HashMap<Any, Any>()
            8 -> delegate = ByteBuffer.allocate(8)
            17 -> delegate = ConcurrentHashMap<Any, Any>()
            20 -> delegate = ArrayList<Any>()
            21 -> {
                val initialState = UnsetState
                delegate = MutableStateFlow<ValvaLioEvent<Any>>(initialState)
            }
            else -> {
                delegate = ModelCache<Any?, Any?>(7)
            }
        }
    }

    // onViewportHintChanged needs this snapshot.
    constructor(pageFetcherSnapshot: PageFetcherSnapshot<*, *>) {
        kind = 13
        delegate = pageFetcherSnapshot
    }

    // Returns the same instance so calls can be chained; the argument is not stored, and the other
    // set* methods below behave the same way.
    fun setReturnType(type: MemberIterator): DispatchAdapter {
        return this
    }

    // Keeps the insets only when the app bar fits system windows; otherwise it stores null. On a
    // change it turns on drawing only when a status-bar foreground exists and the top inset is
    // above 0, then requests layout. For example, fitsSystemWindows false with lastInsets already
    // null changes nothing. The incoming insets are always returned unconsumed.
    override fun onApplyWindowInsets(child: View, insets: InsetsCompat): InsetsCompat {
        val appBar = delegate as AppBarLayout
        val newInsets = if (appBar.fitsSystemWindows) insets else null

        if (appBar.lastInsets != newInsets) {
            appBar.lastInsets = newInsets
            appBar.setWillNotDraw(!(appBar.statusBarForeground != null && appBar.getTopInset() > 0))
            appBar.requestLayout()
        }

        return insets
    }

    // Kind 15 tells the window callback the menu opened and reports true even without a callback.
    // Other kinds treat delegate as the presenter. Reopening the presenter's own menu returns
    // false. Any other menu must be a SubMenuBuilder, and the result is the presenter callback's
    // answer, or false when there is no callback.
    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        when (kind) {
            15 -> {
                val cb = (delegate as WindowDelegate).mWindow.callback
                if (cb != null) {
                    cb.onMenuOpened(108, menu)
                }
                return true
            }

            else -> {
                val host = delegate as ActionMenuHost
                val openMenu = host.mMenu
                var handled = false
                if (menu !== openMenu) {
                    (menu as SubMenuModel).item
                    val callback = host.callback
                    if (callback != null) {
                        handled = callback.onOpenSubMenu(menu)
                    }
                }
                return handled
            }
        }
    }

    fun setSignatureChange(): DispatchAdapter {
        return this
    }

    // Requires the kind 13 constructor; the hint goes straight to the snapshot's hint handler.
    fun onViewportHintChanged(viewportHint: ViewportHint) {
        val snapshot = delegate as PageFetcherSnapshot<*, *>
        snapshot.hintHandler.processHint(viewportHint)
    }

    // Builds the binary class name by turning nested-name dots into '$' and prefixing the package
    // unless it is the root. For example, package a.b with Outer.Inner gives "a.b.Outer$Inner",
    // and in the root package "Outer$Inner". The result is null when the loader cannot find the
    // class or the factory yields nothing.
    fun findBinaryClass(classId: ClassId, jvmMetadataVersion: MetadataVersion): DispatchHolder? {
        val representation: String = classId.relativeClassName.asString()
        val classNameWithMaybeDollars: String = representation.replace('.', '$')
        val fqNameWithMaybeDollars: String =
                if (classId.packageFqName.isRoot) classNameWithMaybeDollars
                else classId.packageFqName.toString() + "." + classNameWithMaybeDollars
        val kClass: Class<*>? =
                ReflectJavaClassFinderKt.tryLoadClass(delegate as ClassLoader, fqNameWithMaybeDollars)
        if (kClass != null) {
            val kotlinJvmBinaryClass: ReflectBinaryClass? = (ReflectBinaryClass.Factory as ReflectBinaryClass.Factory).create(kClass)
            if (kotlinJvmBinaryClass != null) {
                return DispatchHolder(kotlinJvmBinaryClass)
            }
        }
        return null
    }

    // Reads the current state without suspending; delegate must be the kind 21 flow.
    fun getStateValue(): ValvaLioEvent<Any> {
        return (delegate as MutableStateFlow<ValvaLioEvent<Any>>).value
    }

    // Logs nothing while automatic event logging is disabled; the value-to-sum argument is passed
    // as null.
    fun logEvent(bundle: Bundle, eventName: String) {
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            (delegate as AppEventsLoggerImpl).logEventImplicitly(eventName, null as Double?, bundle)
        }
    }

    // Recursive. A nested class first resolves its outer class, then looks up its own name in that
    // class's inner-classes scope. A top-level class uses the first package fragment of its parent
    // name. For example, a.b.Outer.Inner resolves a.b.Outer through package a.b and then finds
    // Inner. The result is null when any step finds nothing or the classifier is not a class, and
    // a class without fqName throws on `!!`.
    fun resolveClassDescriptor(javaClass: SubscriptionState): ClassDescriptor? {
        val currentClassId: FqName = javaClass.fqName!!
        val superClass: SubscriptionState? = javaClass.outerClass
        if (superClass != null) {
            // Nested classes are looked up in the inner-class scope of their outer class.
            val superClassDescriptor: ClassDescriptor? = resolveClassDescriptor(superClass)
            val innerScope = superClassDescriptor?.unsubstitutedInnerClassesScope
            val classifier =
                    innerScope?.getContributedClassifier(
                            javaClass.name,
                            LookupLocation.FROM_JAVA_LOADER
                    )
            if (classifier is ClassDescriptor) {
                return classifier
            }
        } else {
            val components: PackageFragmentProvider = delegate as PackageFragmentProvider
            val parentFqName: FqName = currentClassId.parent()
            val packageFragment =
                    components.getPackageFragments(parentFqName).firstOrNull()
            if (packageFragment != null) {
                return packageFragment.`findClassifierByJavaClass$descriptors_jvm`(javaClass)
            }
        }
        return null
    }

    // An unset or failed state accepts any new state, and a final state never changes. A Data
    // state keeps whichever version is higher, and ties keep the old one. For example, old version
    // 3 with new version 3 stays old, while new version 4 replaces it. Any other state throws.
    fun setState(newState: ValvaLioEvent<Any>) {
        val stateFlow = delegate as MutableStateFlow<ValvaLioEvent<Any>>
        // Retry until the compare-and-set succeeds against the value that was read.
        do {
            val oldState = stateFlow.value
            val updated: ValvaLioEvent<Any> =
                    if (oldState is FailureResult || oldState == UnsetState) {
                        newState
                    } else if (oldState is ErrorInfo) {
                        if (newState.version <= oldState.version) oldState else newState
                    } else if (oldState is ResultWrapper) {
                        oldState
                    } else {
                        throw i0_2(0)
                    }
        } while (!stateFlow.compareAndSet(oldState, updated))
    }

    // The lock from storage.zac is released in finally even if clearing throws; @Synchronized also
    // serialises callers on this adapter.
    @Synchronized
    fun clearAll() {
        val storage = (delegate as SignInStorage)
        val lock = storage.zac
        lock.lock()
        try {
            storage.zad.edit().clear().apply()
        } finally {
            lock.unlock()
        }
    }

    // delegate must be the response Type; every call builds a new adapter for that type and adapts
    // the given call with it.
    override fun adapt(context: PendingCall<Any?>): Any {
        return completableFutureAdapter("BodyCallAdapter", delegate as Type).adapt(context)
    }

    override fun teardown() {
    }

    // Each loader built here gets the same ModelCache from delegate, so all of them share one
    // cache.
    override fun build(fragment: LoaderRegistry): Loader<Any?, Any?> {
        @Suppress("UNCHECKED_CAST")
        return CachedLoader(delegate as ModelCache<com.bumptech.glide.load.model.GlideUrl, com.bumptech.glide.load.model.GlideUrl>) as Loader<Any?, Any?>
    }

    // Relative corner sizes pass through unchanged, while others shrink by the stroke inset. For
    // example, an inset of 2 gives AdjustedCornerSize(-2, size).
    override fun apply(effect: CornerSize): CornerSize {
        return if (effect is RelativeCornerSize) {
            effect
        } else {
            AdjustedCornerSize(-(delegate as CornerInsetProvider).strokeInsetLength, effect)
        }
    }

    // t must be the remote client and u the completion source, which is wrapped in the result
    // callback. The callback binder is written before the stored payload, and the parcel goes to
    // service.zbb with code 3.
    override fun accept(t: Any, u: Any) {
        val client: ServiceClient<*> = t as RemoteClient<*>
        val source = u as TaskCompletionSource<*>
        val callback = TaskResultCallback(null, source)
        val service = client.service as RemoteService
        val payload = delegate as RequestPayload
        val parcel = service.zba()
        parcel.writeStrongBinder(callback)
        ParcelWriter.zbb(parcel, payload)
        service.zbb(3, parcel)
    }

    // Kind 15 hands closing to the window delegate. Other kinds close a submenu's root menu first
    // and then notify the presenter callback if one is set.
    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        when (kind) {
            15 -> {
                (delegate as WindowDelegate).checkCloseActionMenu(menu)
            }

            else -> {
                if (menu is SubMenuModel) {
                    menu.rootMenu
                            .close(false)
                }
                val callback = (delegate as ActionMenuHost).callback
                if (callback != null) {
                    callback.onCloseMenu(menu, allMenusAreClosing)
                }
            }
        }
    }

    fun setValueParameters(parameters: List<*>): DispatchAdapter {
        return this
    }

    // o must be a Long. The buffer is shared by all callers, so access is synchronised, and
    // resetting the position to 0 makes putLong overwrite the same 8 bytes each time. The digest
    // gets the key bytes and then the id in big-endian order, so id 1 adds seven zero bytes
    // followed by 01.
    override fun update(strData: ByteArray, o: Any, messageDigest: MessageDigest) {
        val id: Long = o as Long
        messageDigest.update(strData)
        val buffer = delegate as ByteBuffer
        synchronized(buffer) {
            (buffer as Buffer).position(0)
            messageDigest.update(
                    buffer
                            .putLong(id)
                            .array()
            )
        }
    }

    fun setKind(kind: CallableKind): DispatchAdapter {
        return this
    }

    fun setModality(modality: UnitResult): DispatchAdapter {
        return this
    }

    fun setOriginal(original: BaseFunctionDescriptor): DispatchAdapter {
        return this
    }

    fun setAdditionalAnnotations(additionalAnnotations: Annotations): DispatchAdapter {
        return this
    }

    override fun visitEnd() {
    }

    // Same Type as adapt() uses.
    override fun responseType(): Type {
        return delegate as Type
    }

    // A "version" entry counts only as an IntArray. A "multifileClassName" value that is not a
    // String is stored as null. Other names, including a null name, are ignored.
    override fun visit(name: Name?, value: Any?) {
        val reader = delegate as MetadataHeaderReader
        val key = name?.asString()
        if ("version" == key && value is IntArray) {
            reader.metadataVersionArray = value
        } else if ("multifileClassName" == key) {
            reader.extraString = value as? String
        }
    }

    override fun visitClassLiteral(name: Name?, value: ClassLiteralValue) {
    }

    // Always Bottom, whatever the instance holds.
    override fun getDirection(): CardSwipeDirection {
        return CardSwipeDirection.Bottom
    }

    fun setPreserveSourceElement(): DispatchAdapter {
        return this
    }

    fun setDropOriginalInContainingParts(): DispatchAdapter? = this

    // The exception is checked first, so a failed task always resumes with failure. Otherwise a
    // cancelled task cancels the continuation, and a successful one resumes with its result.
    override fun onComplete(completedTask: Task<Any>) {
        val continuation = delegate as SuspendedCall<Any?>
        val exc: Exception? = completedTask.exception
        if (exc == null) {
            if (completedTask.isCanceled) {
                continuation.cancel(null)
            } else {
                continuation.resumeWith(Result.success(completedTask.result))
            }
        } else {
            continuation.resumeWith(Result.failure(exc))
        }
    }

    fun setHiddenToOvercomeSignatureClash(): DispatchAdapter = this

    override fun visitEnum(source: Name?, kotlinClassId: ClassId, facadeClassName: Name) {
    }

    // When the behaviour allows dismissal, the view slides by its own width. Direction 0 in RTL or
    // 1 in LTR moves it left, and any other combination moves it right. For example, width 300,
    // direction 1 and LTR give -300. The view is then made transparent, the listener is told, and
    // the method returns true; otherwise it returns false.
    override fun perform(view: View, arguments: ViewCommand.CommandArguments?): Boolean {
        val behavior = delegate as SwipeDismissBehavior<*>
        return if (behavior.canSwipeDismissView(view)) {
            val isRtl = view.layoutDirection == 1
            val swipeDirection = behavior.swipeDirection
            val offset =
                    if ((swipeDirection == 0 && isRtl) || (swipeDirection == 1 && !isRtl)) -view.width
                    else view.width
            view.offsetLeftAndRight(offset)
            view.alpha = 0.0f
            behavior.listener?.onDismiss(view)
            true
        } else {
            false
        }
    }

    // "data" and "filePartClassNames" share the data-array visitor and "strings" gets the strings
    // visitor. Any other name returns null, so that array is skipped. Each call creates a fresh
    // inner visitor.
    override fun visitArray(header: Name?): FragmentComponentEntry? {
        val name = header?.asString()
        return if (("data" == name) || (("filePartClassNames" == name))) {
            (delegate as MetadataHeaderReader).OldDeprecatedAnnotationArgumentVisitor().dataArrayVisitor()
        } else if (("strings" == name)) {
            (delegate as MetadataHeaderReader).OldDeprecatedAnnotationArgumentVisitor().stringsArrayVisitor()
        } else {
            null
        }
    }

    // Must come before build(), which reads this Service from delegate.
    override fun service(service: Service): ServiceComponentBuilder {
        delegate = service
        return this
    }

    fun setHiddenForResolution(): DispatchAdapter {
        return this
    }

    fun putUserData(): DispatchAdapter {
        return this
    }

    // Returning null means nested annotations are not visited.
    override fun visitAnnotation(
        name: Name?,
        classId: ClassId
    ): ForYouUiState? {
        return null
    }

    fun setVisibility(visibility: DescriptorVisibility): DispatchAdapter {
        return this
    }

    fun setOwner(owner: DeclarationDescriptor): DispatchAdapter {
        return this
    }

    fun setTypeParameters(parameters: List<*>): DispatchAdapter {
        return this
    }

    fun setName(name: Name): DispatchAdapter {
        return this
    }

    // Kind 28 wraps the holder's Application. Any other kind needs a non-null delegate to supply
    // the value and throws IllegalStateException when delegate is null.
    override fun provide(): Any? {
        val target = delegate
        val result =
                when (kind) {
                    28 -> {
                        val application = (target as ApplicationHolder).application as Application
                        ApplicationWrapper(application)
                    }
                    else -> {
                        val provider = (target as UnlockGemEvent?)
                                ?: throw IllegalStateException()
                        provider.provide()
                    }
                }
        return result
    }

    companion object {
        /**
         * Created on the first getInstance call and reused afterwards.
         */
        var sharedInstance: DispatchAdapter? = null

        /**
         * Built once with kind 0, so the Context constructor takes its sign-in storage branch.
         * Later calls return that same instance whatever context they pass.
         */
        @Synchronized
        fun getInstance(context: Context): DispatchAdapter {
            val applicationContext = context.applicationContext
            synchronized(DispatchAdapter::class.java) {
                if (sharedInstance == null) {
                    sharedInstance = DispatchAdapter(applicationContext, 0)
                }
                return sharedInstance!!
            }
        }
    }
}
