package app.bridge

import android.app.Application
import android.app.Service
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.fragment.app.i0_2

import app.accessibility.ViewCommand
import app.actionmenu.ActionMenuHost
import app.annotations.Annotations
import app.appcompat.WindowDelegate
import app.appholder.ApplicationHolder
import app.binaryclass.ForYouUiState
import app.binaryclass.FragmentComponentEntry
import app.callbridge.CallAdapterBridge
import app.callbridge.CallFuture
import app.callbridge.PendingCall
import app.cardsettings.SwipeSetting
import app.cardstack.CardSwipeDirection
import app.constants.ClassLiteralValue
import app.continuation.SuspendedCall
import app.core.SubscriptionState
import app.coroutines2.FlowFactory
import app.coroutines2.MutableStateFlow
import app.coroutines3.AccessViewportHint
import app.coroutines3.DialogSubscriptionAndTopUpBinding
import app.coroutines3.PageFetcherSnapshot
import app.coroutines3.ViewportHint
import app.datastore.ValvaLioEvent
import app.datastore.ErrorInfo
import app.datastore.FailureResult
import app.datastore.ResultWrapper
import app.datastore.UnsetState
import app.descriptorbase.BaseFunctionDescriptor
import app.descriptorimpl.FunctionDescriptorImpl
import app.descriptors.CallableKind
import app.descriptors.ClassDescriptor
import app.descriptors.DeclarationDescriptor
import app.descriptors.DescriptorCopyBuilder
import app.descriptors.FunctionDescriptor
import app.descriptors.UnitResult
import app.di.EmptyComponentImpl
import app.dispatch.DispatchHandler
import app.gmsbase.ConnectionHandler
import app.gmsbase.ServiceClient
import app.interop.DispatchHolder
import app.javacache.JavaResolverCache
import app.javaresolve.PackageFragmentProvider
import app.lazyjava.LazyJavaPackageFragment
import app.loader.BoundedCache
import app.loader.CachedLoader
import app.loader.Loader
import app.loader.LoaderFactory
import app.loader.LoaderRegistry
import app.loader.ModelCache
import app.lookup.LookupLocation
import app.menu.MenuCallback
import app.menu.MenuModel
import app.menu.SubMenuModel
import app.metadata.MetadataVersion
import app.metadatareader.MetadataHeaderReader
import app.metadatareader.StringArrayVisitor
import app.names.ClassId
import app.names.FqName
import app.names.Name
import app.provider.ApplicationWrapper
import app.provider.CreateChatEvent
import app.provider.UnlockGemEvent
import app.reflectclass.ReflectBinaryClass
import app.remote.ParcelWriter
import app.remote.RemoteClient
import app.remote.RemoteClientOptions
import app.remote.RemoteService
import app.remote.TaskResultCallback
import app.request.RequestPayload
import app.shape.AdjustedCornerSize
import app.shape.CornerInsetProvider
import app.shape.CornerSize
import app.shape.PurchaseResult
import app.shape.RelativeCornerSize
import app.typetoken.TypeHolder
import app.types.MemberIterator
import app.ui.ViewHelper
import app.viewcompat.InsetsCompat
import app.viewcompat.InsetsListener
import app.viewcompat.ViewTagStore
import app.visibility.DescriptorVisibility

import com.facebook.appevents.AppEventsLoggerImpl
import com.facebook.m0_2
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.internal.ads.ts
import com.google.android.gms.internal.measurement.j4_2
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

// One class serving many callbacks; `kind` selects which role an instance plays.
class DispatchAdapter
    : LoaderFactory,
        ConnectionHandler,
        TypeHolder,
        ServiceComponentBuilder,
        PurchaseResult,
        InsetsListener,
        SwipeSetting,
        ViewCommand,
        MenuCallback,
        OnCompleteListener<Any>,
        com.google.android.gms.common.api.internal.k_2,
        DescriptorCopyBuilder,
        ForYouUiState,
        CallAdapterBridge,
        CreateChatEvent {

    // kind picks the role an instance plays and decides what delegate holds. Each method casts
    // delegate to the type its role needs, so calling a method meant for another role throws
    // ClassCastException.
    var kind: Int = 0
    var delegate: Any? = null

    constructor(i: Int, z: Boolean) {
        kind = i
    }

    override fun buildDescriptor(): FunctionDescriptor = delegate as FunctionDescriptorImpl

    constructor(o: Any?, i: Int) {
        kind = i
        delegate = o
    }

    override fun build(): ServiceComponent {
        com.bumptech.glide.c_2.b(delegate as Service, Service::class.java)
        return EmptyComponentImpl()
    }

    // kind is always 19 here. The payload becomes delegate and is written out in accept.
    constructor(flavor: RemoteClientOptions, provider: RequestPayload) {
        kind = 19
        delegate = provider
    }

    // kind 5 wraps a new logger. Every other kind loads sign-in storage, which also becomes
    // delegate for clearAll.
    constructor(context: Context, i: Int) {
        kind = i
        if (i == 5) {
            delegate = AppEventsLoggerImpl(context, null as String?)
        } else {
            val storage = SignInStorage.getInstance(context)
            delegate = storage
            storage.loadSavedAccount()
            val defaultGoogleSignInAccount = storage.getFromStore("defaultGoogleSignInAccount")
            // Stored options are read only when a default account is recorded. Their key is built
            // from "googleSignInOptions" and that account, and unparseable JSON is ignored.
            if (!TextUtils.isEmpty(defaultGoogleSignInAccount)) {
                val googleSignInAccountFromCacheKey =
                        storage.getFromStore(SignInStorage.buildKey("googleSignInOptions", defaultGoogleSignInAccount))
                if (googleSignInAccountFromCacheKey != null) {
                    try {
                        GoogleSignInOptions.d(googleSignInAccountFromCacheKey)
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

    constructor(loggerImpl: AppEventsLoggerImpl) {
        kind = 5
        delegate = loggerImpl
    }

    constructor(packageFragmentProvider: PackageFragmentProvider) {
        kind = 7
        val javaResolverCache = JavaResolverCache.EMPTY
        delegate = packageFragmentProvider
    }

    constructor(classLoader: ClassLoader) {
        kind = 1
        delegate = classLoader
    }

    // Delegate by kind: 3 is a BoundedCache(500), 4 a HashMap, 8 an 8-byte buffer used by update,
    // 17 a ConcurrentHashMap, 20 an ArrayList, and 21 a state flow starting at UnsetState. Every
    // other kind gets a ModelCache(7), the type createLoader expects.
    constructor(i: Int) {
        kind = i
        when (i) {
            3 -> delegate = BoundedCache(500L)
            4 -> delegate = HashMap<Any, Any>()
            8 -> delegate = ByteBuffer.allocate(8)
            17 -> delegate = ConcurrentHashMap<Any, Any>()
            20 -> delegate = ArrayList<Any>()
            21 -> {
                val initialState = UnsetState.instance
                delegate = FlowFactory.create(initialState)
            }
            else -> {
                delegate = ModelCache(7)
            }
        }
    }

    constructor(pageFetcherSnapshot: PageFetcherSnapshot) {
        kind = 13
        delegate = pageFetcherSnapshot
    }

    // Copy-builder setters return this without storing their argument, so buildDescriptor yields
    // the delegate descriptor as it was.
    override fun setReturnType(type: MemberIterator): DescriptorCopyBuilder {
        return this as DescriptorCopyBuilder
    }

    override fun onApplyInsets(child: View, insets: InsetsCompat): InsetsCompat {
        val appBar = delegate as AppBarLayout
        // Insets are kept only when the app bar fits system windows; otherwise null is stored.
        val newInsets = if (appBar.fitsSystemWindows) insets else null

        // State is touched and layout requested only when the stored insets actually change. After
        // that, drawing stays on only while appBar.x is set and the top inset is positive.
        if (appBar.g != newInsets) {
            appBar.g = newInsets
            appBar.setWillNotDraw(!(appBar.x != null && appBar.getTopInset() > 0))
            appBar.requestLayout()
        }

        return insets
    }

    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        when (kind) {
            15 -> {
                val cb = (delegate as WindowDelegate).window.callback
                if (cb != null) {
                    cb.onMenuOpened(108, menu)
                }
                // Reports the submenu as handled even when the window has no callback.
                return true
            }

            else -> {
                val host = delegate as ActionMenuHost
                val openMenu = host.menu
                var handled = false
                // The host's own open menu is not forwarded and reports false; other menus go to
                // the host callback if one is set.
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

    override fun setSignatureChange(): DescriptorCopyBuilder {
        return this as DescriptorCopyBuilder
    }

    fun onViewportHintChanged(viewportHint: ViewportHint) {
        val snapshot = delegate as PageFetcherSnapshot
        val flaggedResponse2: ts = snapshot.hintHandler.target as ts
        val accessHint: AccessViewportHint? = viewportHint as? AccessViewportHint
        val callback: DialogSubscriptionAndTopUpBinding =
                DialogSubscriptionAndTopUpBinding(viewportHint, 0)
        flaggedResponse2.d(accessHint, callback)
    }

    fun findBinaryClass(classId: ClassId, jvmMetadataVersion: MetadataVersion): DispatchHolder? {
        val representation: String = classId.getRelativeClassName().asString()
        // Nested names are joined with '$' as in JVM binary names: package a.b with relative name
        // Outer.Inner gives "a.b.Outer$Inner", and the root package gives "Outer$Inner".
        val classNameWithMaybeDollars: String = representation.replace('.', '$')
        val fqNameWithMaybeDollars: String =
                if (classId.getPackageFqName().isRoot()) classNameWithMaybeDollars
                else classId.getPackageFqName().toString() + "." + classNameWithMaybeDollars
        val kClass: Class<*>? =
                com.facebook.appevents.n_2.A(delegate as ClassLoader, fqNameWithMaybeDollars)
        // Returns null when either lookup yields null.
        if (kClass != null) {
            val kotlinJvmBinaryClass: ReflectBinaryClass? = j4_2.e(kClass)
            if (kotlinJvmBinaryClass != null) {
                return DispatchHolder(kotlinJvmBinaryClass)
            }
        }
        return null
    }

    fun getStateValue(): ValvaLioEvent {
        return (delegate as MutableStateFlow<ValvaLioEvent>).value
    }

    fun logEvent(bundle: Bundle, eventName: String) {
        if (m0_2.c()) {
            (delegate as AppEventsLoggerImpl).g(bundle, eventName)
        }
    }

    fun resolveClassDescriptor(javaClass: SubscriptionState): ClassDescriptor? {
        val currentClassId: FqName = javaClass.getFqName()
        val outerClass: Class<*>? = javaClass.type.declaringClass
        val superClass: SubscriptionState? = if (outerClass != null) SubscriptionState(outerClass) else null
        // A nested class is resolved by first resolving its outer class recursively, so the
        // recursion depth equals the nesting depth.
        if (superClass != null) {
            // Nested classes are looked up in the inner-class scope of their outer class.
            val superClassDescriptor: ClassDescriptor? = resolveClassDescriptor(superClass)
            val innerScope = superClassDescriptor?.getInnerClassesScope()
            val classifier =
                    innerScope?.getContributedClassifier(
                            javaClass.getName(),
                            LookupLocation.FROM_JAVA_LOADER
                    )
            if (classifier is ClassDescriptor) {
                return classifier
            }
        } else {
            val components: PackageFragmentProvider = delegate as PackageFragmentProvider
            // A top-level class is looked up only in the first package fragment of its parent
            // package.
            val parentFqName: FqName = currentClassId.parent()
            val packageFragment =
                    components.getPackageFragments(parentFqName).firstOrNull() as LazyJavaPackageFragment?
            if (packageFragment != null) {
                val packageScope = packageFragment.memberScope.packageScope
                return packageScope.findClassifier(javaClass.getName(), javaClass)
            }
        }
        return null
    }

    fun setState(newState: ValvaLioEvent) {
        val stateFlow = delegate as MutableStateFlow<ValvaLioEvent>
        // Retry until the compare-and-set succeeds against the value that was read.
        do {
            val oldState = stateFlow.value
            // Merge rules: an unset or failed state is always replaced; an ErrorInfo is replaced
            // only by a strictly higher version (old 3, new 3 keeps old; new 4 replaces); a
            // ResultWrapper is never replaced; any other state throws.
            val updated: ValvaLioEvent =
                    if (oldState is FailureResult || oldState == UnsetState.instance) {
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

    @Synchronized
    fun clearAll() {
        // The method-level monitor and the storage lock are both held, and clear() removes every
        // stored key. apply() commits asynchronously, so readers right after this may still see
        // old values.
        val storage = (delegate as SignInStorage)
        val lock = storage.lock
        lock.lock()
        try {
            storage.preferences.edit().clear().apply()
        } finally {
            lock.unlock()
        }
    }

    override fun adapt(context: PendingCall): Any {
        val okHttpCall: CallFuture = CallFuture(context)
        // The call is enqueued before the future is returned, so the caller receives a future
        // whose call is already in flight.
        context.enqueue(DispatchHandler(okHttpCall, 28))
        return okHttpCall as Any
    }

    override fun createLoader(fragment: LoaderRegistry): Loader {
        return CachedLoader(delegate as ModelCache, 1) as Loader
    }

    override fun adjust(effect: CornerSize): CornerSize {
        return if (effect is RelativeCornerSize) {
            effect
        } else {
            // Relative sizes pass through unchanged; any other size is reduced by the inset, so an
            // inset of 4 adjusts by -4.
            AdjustedCornerSize(-(delegate as CornerInsetProvider).getInset(), effect)
        }
    }

    override fun accept(t: Any, u: Any) {
        val client: ServiceClient = t as RemoteClient
        val source = u as TaskCompletionSource<*>
        val callback = TaskResultCallback(source, 2)
        val service = client.service as RemoteService
        val payload = delegate as RequestPayload
        // The callback binder is written before the payload, and parcels are read back in write
        // order, so these two writes must stay in this sequence.
        val parcel = service.m()
        parcel.writeStrongBinder(callback)
        ParcelWriter.writeParcelable(parcel, payload)
        service.r(parcel, 3)
    }

    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        when (kind) {
            15 -> {
                (delegate as WindowDelegate).closeActionMenu(menu)
            }

            else -> {
                // A submenu closes its whole menu tree through the root before the host callback
                // is told.
                if (menu is SubMenuModel) {
                    menu.parentMenu
                            .getRootMenu()
                            .close(false)
                }
                val callback = (delegate as ActionMenuHost).callback
                if (callback != null) {
                    callback.onCloseMenu(menu, allMenusAreClosing)
                }
            }
        }
    }

    override fun setValueParameters(parameters: List<*>): DescriptorCopyBuilder {
        return this as DescriptorCopyBuilder
    }

    // The digest gets strData first, then the 8 big-endian bytes of the id; id 1 adds 00 00 00 00
    // 00 00 00 01.
    override fun update(strData: ByteArray, o: Any?, messageDigest: MessageDigest) {
        val id: Long = o as Long
        messageDigest.update(strData)
        val buffer = delegate as ByteBuffer
        // The 8-byte buffer is shared by every call on this instance. The lock plus the reset to
        // position 0 make putLong always fill bytes 0 to 7. Without the reset, a second call would
        // overflow the buffer.
        synchronized(buffer) {
            (buffer as Buffer).position(0)
            messageDigest.update(
                    buffer
                            .putLong(id)
                            .array()
            )
        }
    }

    override fun setKind(kind: CallableKind): DescriptorCopyBuilder {
        return this as DescriptorCopyBuilder
    }

    override fun setModality(modality: UnitResult): DescriptorCopyBuilder {
        return this as DescriptorCopyBuilder
    }

    override fun setOriginal(original: BaseFunctionDescriptor): DescriptorCopyBuilder {
        return this as DescriptorCopyBuilder
    }

    override fun setAdditionalAnnotations(additionalAnnotations: Annotations): DescriptorCopyBuilder {
        return this as DescriptorCopyBuilder
    }

    override fun visitEnd() {
    }

    override fun getType(): Type {
        return delegate as Type
    }

    override fun visit(name: Name, value: Any?) {
        val reader = delegate as MetadataHeaderReader
        val key = name.asString()
        // version is accepted only as an IntArray, and any other value type is ignored. A
        // non-String multifileClassName is stored as null.
        if ("version" == key && value is IntArray) {
            reader.version = value
        } else if ("multifileClassName" == key) {
            reader.multifileClassName = value as? String
        }
    }

    override fun visitClassLiteral(name: Name, value: ClassLiteralValue) {
    }

    override fun getDirection(): CardSwipeDirection {
        return CardSwipeDirection.Bottom
    }

    override fun setPreserveSourceElement(): DescriptorCopyBuilder {
        return this
    }

    override fun setDropOriginalInContainingParts(): DescriptorCopyBuilder? = this

    override fun onComplete(completedTask: Task<Any>) {
        val continuation = delegate as SuspendedCall
        val exc: Exception? = completedTask.exception
        // The exception is checked first. Cancellation is reported only when there is no
        // exception, and a result is passed on only when neither applies.
        if (exc == null) {
            if (completedTask.isCanceled) {
                continuation.cancel(null)
            } else {
                continuation.resumeWith(completedTask.result)
            }
        } else {
            continuation.resumeWith(ViewHelper.toFailure(exc))
        }
    }

    override fun setHiddenToOvercomeSignatureClash(): DescriptorCopyBuilder = this

    override fun visitEnum(source: Name, kotlinClassId: ClassId, facadeClassName: Name) {
    }

    override fun perform(view: View): Boolean {
        val behavior = delegate as SwipeDismissBehavior<*>
        return if (behavior.w(view)) {
            // Layout direction 1 is right-to-left. With width 300, behavior.d of 1 in
            // left-to-right gives -300; d of 0 in right-to-left also slides left, and all other
            // cases slide right by 300.
            val isRtl = view.layoutDirection == 1
            val swipeDirection = behavior.d
            val offset =
                    if ((swipeDirection == 0 && isRtl) || (swipeDirection == 1 && !isRtl)) -view.width
                    else view.width
            val tagMap = ViewTagStore.tagMap
            view.offsetLeftAndRight(offset)
            view.alpha = 0.0f
            true
        } else {
            false
        }
    }

    override fun visitArray(header: Name): FragmentComponentEntry? {
        val name = header.asString()
        // "data" and "filePartClassNames" share visitor variant 0 and "strings" uses 1; any other
        // array returns null and is not visited.
        return if (("data" == name) || (("filePartClassNames" == name))) {
            StringArrayVisitor(this, 0) as FragmentComponentEntry
        } else if (("strings" == name)) {
            StringArrayVisitor(this, 1) as FragmentComponentEntry
        } else {
            null
        }
    }

    // Stores the service that build then reads, so service must be called before build.
    override fun service(service: Service): ServiceComponentBuilder {
        delegate = service
        return this
    }

    override fun setHiddenForResolution(): DescriptorCopyBuilder {
        return this
    }

    override fun putUserData(): DescriptorCopyBuilder {
        return this
    }

    override fun visitAnnotation(
        name: Name,
        classId: ClassId
    ): ForYouUiState? {
        return null
    }

    override fun setVisibility(visibility: DescriptorVisibility): DescriptorCopyBuilder {
        return this
    }

    override fun setOwner(owner: DeclarationDescriptor): DescriptorCopyBuilder {
        return this
    }

    override fun setTypeParameters(parameters: List<*>): DescriptorCopyBuilder {
        return this
    }

    override fun setName(name: Name): DescriptorCopyBuilder {
        return this
    }

    // kind 28 wraps the holder's application. Every other kind needs a non-null delegate, or
    // IllegalStateException is thrown.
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
        var sharedInstance: DispatchAdapter? = null

        @Synchronized
        fun getInstance(context: Context): DispatchAdapter {
            // Only the application context is kept, so the shared instance never holds an
            // Activity. The first caller creates it with kind 0, the sign-in storage role.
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
