/*
 * Keeps two untyped slots, first and second, whose meaning is fixed by the constructor that built
 * the pair; each method casts them back to the types that constructor stored, so a method called
 * on a pair built another way will typically fail with a cast or null error. The layouts cover
 * messenger binders, Room upserts and preference reads, WorkManager start/stop tokens,
 * kotlin-reflect type erasure and signature maps, transport backend lookup from service metadata,
 * Glide request-manager and safe-key caching, protobuf extension writing and a counter-stamped
 * state flow. Library members that aren't public are reached through the reflection helpers at the
 * end of the file. Some methods replace a slot: getBackendFactory fills second on first use, and
 * writeFieldsUpTo advances it.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.ipc2

import app.reflect.PrivateAccess
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.database.Cursor
import android.database.SQLException
import android.graphics.Rect
import android.os.BaseBundle
import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.n1
import androidx.lifecycle.Lifecycle

import app.appholder.ApplicationHolder

import kotlin.reflect.jvm.internal.impl.types.ErasureTypeAttributes



import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.datatransport.runtime.backends.BackendFactory as CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import androidx.room.EntityInsertAdapter as m4_2
import com.google.android.material.bottomsheet.BottomSheetBehavior


import androidx.room.RoomDatabase as Database
import androidx.room.RoomSQLiteQuery as Query
import androidx.room.EntityDeleteOrUpdateAdapter as UpdateAdapter

import androidx.room.util.query as dbQuery

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor

import com.bumptech.glide.load.engine.cache.SafeKeyGenerator.PoolableDigestContainer as PoolableDigest



import kotlin.reflect.jvm.internal.impl.types.ErasureProjectionComputer as DefaultFactory

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData as FindResult
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder as KotlinClassFinder

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull


import androidx.core.view.OnApplyWindowInsetsListener as OnApplyInsetsListener
import androidx.core.view.WindowInsetsCompat as WindowInsetsWrapper

import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.Objects
import androidx.work.impl.model.Preference as StoredItem
import androidx.work.impl.model.WorkGenerationalId as WorkId
import androidx.room.EntityInsertionAdapter as ItemInsertAdapter
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator
import com.bumptech.glide.manager.LifecycleRequestManagerRetriever
import com.bumptech.glide.manager.RequestManagerRetriever
import com.google.android.material.internal.ViewUtils
import kotlin.reflect.jvm.internal.impl.load.java.NullabilityAnnotationStatesImpl
import kotlin.reflect.jvm.internal.impl.load.kotlin.JavaClassDataFinder
import kotlin.reflect.jvm.internal.impl.types.TypeParameterUpperBoundEraser
import java.security.MessageDigest

import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinder as JavaClassFinder

import kotlin.reflect.jvm.internal.impl.load.kotlin.DeserializedDescriptorResolver as DeserializedComponents

import com.bumptech.glide.load.Key as CacheKey

import com.bumptech.glide.manager.LifecycleListener
import com.bumptech.glide.manager.LifecycleLifecycle as LifecycleWrapper


import com.google.android.gms.cloudmessaging.zzd as MessengerCompat


import kotlin.reflect.jvm.internal.impl.name.ClassId

import androidx.datastore.preferences.protobuf.CodedOutputStream as CodedOutput

import params.ParamHolder

import androidx.core.util.Pools.Pool as ObjectPool

import com.bumptech.glide.util.pool.FactoryPools

import providers.Dependency
import providers.DependencyProvider
import providers.ProvidedInstance
import providers.Provider


import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.SignatureEnhancementBuilder as SignatureMap



import androidx.sqlite.SQLiteConnection



import kotlin.reflect.jvm.internal.impl.types.TypeParameterErasureOptions as ErasureOptions
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

import app.io.LruCache
import com.bumptech.glide.util.Util

import androidx.datastore.preferences.protobuf.GeneratedMessageLite.ExtendableMessage as ExtensionHolder
import androidx.datastore.preferences.protobuf.FieldSet.FieldDescriptorLite as FieldDescriptor
import androidx.datastore.preferences.protobuf.FieldSet
import androidx.datastore.preferences.protobuf.WireFormat.FieldType
import androidx.datastore.preferences.protobuf.MessageLite as WritableMessage

import androidx.work.impl.StartStopToken as Token
import androidx.work.impl.StartStopTokens as TokenRegistry


/**
 * Both slots are public vars, so callers can swap their contents later; the three overrides
 * (findClassData, get, onApplyWindowInsets) each read the layout set by one particular
 * constructor.
 */
class ObjectPair(var first: Any?, var second: Any?) :
    KotlinClassFinder, Provider, OnApplyInsetsListener {
    @Throws(RemoteException::class)
    constructor(binder: IBinder) : this(null, null) {
        // Reading the descriptor is itself a remote call and can throw RemoteException; exactly
        // one slot is filled, by a Messenger or by the compat wrapper, and the other stays null.
        val interfaceDescriptor = binder.interfaceDescriptor
        if (Objects.equals(interfaceDescriptor, "android.os.IMessenger")) {
            this.first = Messenger(binder)
        } else if (Objects.equals(interfaceDescriptor, "com.google.android.gms.iid.IMessengerCompat")) {
            this.second = MessengerCompat(binder)
        } else {
            Log.w("MessengerIpcClient", "Invalid interface descriptor: ".plus(interfaceDescriptor.toString()))
            // Throwing here means a binder with any other descriptor never yields a pair.
            throw RemoteException()
        }
    }
    /**
     * Kind 7 is read by updateValue, kind 13 by buildAndGet and kind 24 by computeDigest.
     */
    constructor(kind: Int) : this(null, null) {
        when(kind) {
            6 -> {
                this.first = Rect()
                this.second = Rect()
            }
            7 -> {
                // The seed has a null value, which mapNotNull drops, so the derived flow in second
                // emits nothing until updateValue first runs.
                val state = MutableStateFlow(Pair<Int, Any?>(Int.MIN_VALUE, null))
                this.first = state
                this.second = state.mapNotNull { it.second }
            }
            13 -> {
                this.first = ParamHolder(0)
                this.second = null
            }
            19 -> {
                this.first = ArrayList<Any>()
                this.second = ArrayList<Any>()
            }
            24 -> {
                this.first = LruCache<Any?, Any?>(1000L)
                // The pool holds up to ten containers, made on demand, and each gets its own
                // SHA-256 MessageDigest, so concurrent digests never share one.
                this.second = FactoryPools.threadSafe(10) { newHidden(Class.forName("com.bumptech.glide.load.engine.cache.SafeKeyGenerator\$PoolableDigestContainer"), MessageDigest.getInstance("SHA-256")) as FactoryPools.Poolable }
            }
            else -> {
                // Any other kind, such as 0, gives an empty HashMap with second left null.
                this.first = HashMap<Any, Any>()
                this.second = null
            }
        }
    }
    /**
     * Pairs an insert adapter (first) with an update adapter (second) for insertOne and insertAll.
     */
    constructor(entityInsertAdapter: m4_2<Any?>, updateAdapter: UpdateAdapter<Any?>) : this(entityInsertAdapter as Any, updateAdapter as Any)
    /**
     * The fresh Any is used only as the lock that the token methods synchronize on.
     */
    constructor(delegate: TokenRegistry) : this(delegate, Any()) {}
    /**
     * The slots are swapped relative to the parameters: the class name goes into first and the
     * signature map into second, which is the order addMethodSignature reads them in.
     */
    constructor(signatures: SignatureMap, className: String) : this(className as Any, signatures as Any)
    /**
     * The raw map stays in first, while second receives the wrapped states.
     */
    constructor(states: Map<*, *>) : this(states, null) {
        // kotlin-reflect's own states keep the memoized lookup ("Java nullability annotation states").
        this.second = NullabilityAnnotationStatesImpl(states as Map<kotlin.reflect.jvm.internal.impl.name.FqName, Any?>)
    }
    constructor(projectionComputer: DefaultFactory, flag: Boolean): this(null, null) {
        // kotlin-reflect's eraser keeps the error type and the memoized erasure results.
        val options = ErasureOptions(false, flag)
        this.first = TypeParameterUpperBoundEraser(projectionComputer, options)
    }
    constructor(holder: ExtensionHolder<*, *>) : this(null, null) {
        // The extensions field set is read from the holder, and its iterator is obtained through
        // FieldSet's non-public iterator method.
        this.first = callHidden(FIELD_SET, "iterator", PrivateAccess.get(holder, ExtensionHolder::class.java, "extensions")) as Iterator<*>
        // Loads the first entry as the current one for writeFieldsUpTo; an empty set leaves second
        // null, so writing does nothing.
        if((this.first as Iterator<*>).hasNext()) {
            this.second = (this.first as Iterator<*>).next() as Map.Entry<*, *>
        }
    }
    constructor(): this(null, null) {
    }
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        // Material's listener gets a copy of the view's initial padding, so repeated inset
        // dispatches do not keep adding up.
        val callback = this.first as ViewUtils.OnApplyWindowInsetsListener
        val initialPadding = this.second as ViewUtils.RelativePadding
        return callback.onApplyWindowInsets(view, insets, ViewUtils.RelativePadding(initialPadding))
    }
    /**
     * A new finder is built on every call from the class finder in first and the resolver in
     * second.
     */
    override fun findClassData(classId: ClassId): FindResult? {
        val classFinder = this.first as JavaClassFinder
        val components = this.second as DeserializedComponents
        return JavaClassDataFinder(classFinder, components).findClassData(classId)
    }
    fun containsId(id: WorkId): Boolean {
        // Every token method locks on second, the Any from the TokenRegistry constructor; if
        // second is null, !! throws before the registry is touched.
        synchronized(second!!) {
            return (first as TokenRegistry).contains(id)
        }
    }
    /**
     * Each call creates a new builder for the class name in first, and it records the function
     * into the shared map in second.
     */
    fun addMethodSignature(name: String, block: (SignatureMap.ClassEnhancementBuilder.FunctionEnhancementBuilder) -> Unit) {
        // kotlin-reflect's class builder records the signature with its qualifiers in the map.
        (this.second as SignatureMap).ClassEnhancementBuilder(this.first as String).function(name, null, block)
    }

    @Suppress("UNCHECKED_CAST")
    fun getBackendFactory(name: String): CctBackendFactory? {
        // A null second means the metadata hasn't been read yet; afterwards the map is kept, even
        // an empty one left by a failure, so the package manager is queried once per pair.
        if(this.second as Map<String, String>? == null) {
            val context = this.first as Context
            var bundle: BaseBundle?
            try {
                val packageManager = context.packageManager
                if(packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    bundle = null
                } else {
                    // The metadata comes from the TransportBackendDiscovery service component
                    // declared in this context's package.
                    val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(ComponentName(context, TransportBackendDiscovery::class.java), 128)
                    if(serviceInfo != null) {
                        bundle = serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        bundle = null
                    }
                }
            } catch (exception: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                bundle = null
            }
            val backends : Map<String, String> = if(bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                Collections.emptyMap()
            }
            else {
                val backendMap = HashMap<String, String>()
                for (key in bundle.keySet()) {
                    val value = bundle.get(key)
                    // Entries look like "backend:<class name>" -> "<name>,<name>,..."
                    if (value is String && key.startsWith("backend:")) {
                        for (backendName in value.split(",")) {
                            // The trim drops spaces and control characters, and blank pieces from
                            // inputs like ",," are skipped; a name listed under two keys keeps
                            // whichever key the bundle iteration reaches last.
                            val trimmed = backendName.trim { it <= ' ' }
                            if (!trimmed.isEmpty()) {
                                backendMap[trimmed] = key.substring(8)
                            }
                        }
                    }
                }
                backendMap
            }
            this.second = backends as Any
        }
        // An unregistered name returns null rather than throwing.
        val className = (this.second as Map<String, String>)[name]
        if(className == null) {
            return null
        }
        try {
            // A new factory is made on every call through its no-argument constructor; an
            // exception thrown inside that constructor arrives as InvocationTargetException and,
            // like the other listed failures, is logged and turned into null.
            return Class.forName(className).asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor().newInstance()
        } catch (classNotFoundException: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $className is not found.", classNotFoundException)
            return null
        } catch (illegalAccessException: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", illegalAccessException)
            return null
        } catch (instantiationException: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", instantiationException)
            return null
        } catch (noSuchMethodException: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate ".plus(className), noSuchMethodException)
            return null
        } catch (invocationTargetException: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate ".plus(className), invocationTargetException)
            return null
        }
    }

    fun getDefaultType(attributes: ErasureTypeAttributes): KotlinType {
        // The attributes' own default type is used when the conversion yields a result. Otherwise
        // the lazily built error type is returned.
        return callHidden(TypeParameterUpperBoundEraser::class.java, "getDefaultType", this.first, attributes) as KotlinType
    }

    fun getErasedUpperBound(typeParameter: TypeParameterDescriptor, typeAttr: ErasureTypeAttributes): KotlinType {
        // Delegates to the eraser that the erasure constructor stored in first.
        return (this.first as TypeParameterUpperBoundEraser).getErasedUpperBound(typeParameter, typeAttr)
    }

    fun getLongPreference(key: String): Long? {
        // The query has a single bind slot, filled with the key below.
        val query = Query.acquire("SELECT long_value FROM Preference where `key`=?", 1)
        query.bindString(1, key)
        val database = this.first as Database
        // Room rejects this call on the main thread unless the database allows main-thread
        // queries.
        database.assertNotMainThread()
        val cursor: Cursor = dbQuery(database, query, false, null)
        return try {
            // Returns null both when no row matches and when the row's long_value is SQL NULL.
            if(cursor.moveToFirst() && cursor.isNull(0) == false) {
                cursor.getLong(0)
            } else {
                null
            }
        } finally {
            // The cursor is closed before the query is released back to Room's pool, on both the
            // success and the failure path.
            cursor.close()
            query.release()
        }
    }
    @Suppress("UNCHECKED_CAST")
    fun getRequestManager(context: Context, glide: Glide, lifecycle: Lifecycle, fragmentManager: n1, startImmediately: Boolean): RequestManager {
        // The manager map is a plain HashMap, so it is only touched on the main thread.
        Util.assertMainThread()
        Util.assertMainThread()
        val managers = this.first as HashMap<Lifecycle, RequestManager>
        // One manager is kept per Lifecycle; a second call with the same lifecycle returns the
        // cached manager, and startImmediately is ignored for it.
        val existing = managers[lifecycle]
        if(existing == null) {
            val lifecycleWrapper = newHidden(Class.forName("com.bumptech.glide.manager.LifecycleLifecycle"), lifecycle) as com.bumptech.glide.manager.Lifecycle
            val factory = this.second as RequestManagerRetriever.RequestManagerFactory
            // The tree node is built from a new retriever around the same factory, together with
            // the fragment manager.
            val treeNode = newHidden(Class.forName("com.bumptech.glide.manager.LifecycleRequestManagerRetriever\$SupportRequestManagerTreeNode"), newHidden(Class.forName("com.bumptech.glide.manager.LifecycleRequestManagerRetriever"), factory), fragmentManager) as com.bumptech.glide.manager.RequestManagerTreeNode
            val requestManager = factory.build(glide, lifecycleWrapper, treeNode, context)
            managers[lifecycle] = requestManager
            // Removing the entry on destroy stops a finished lifecycle's manager from being handed
            // out again; start and stop need nothing here.
            lifecycleWrapper.addListener(object : LifecycleListener {
                override fun onStart() {}
                override fun onStop() {}
                override fun onDestroy() {
                    managers.remove(lifecycle)
                }
            })
            if (startImmediately) {
                // Starts the new manager right away when the caller asks for it, for instance when
                // its lifecycle has already started.
                requestManager.onStart()
            }
            return requestManager
        } else {
            return existing
        }

    }
    fun computeDigest(key: CacheKey): String {
        var safeKey: String?
        synchronized(this.first as LruCache<Any?, Any?>) {
            safeKey = (this.first as LruCache<Any?, Any?>).get(key) as String?
        }
        if(safeKey == null) {
            val digest = (this.second as ObjectPool<PoolableDigest>).acquire() as Any
            try {
                // The key writes its bytes into the pooled digest; digest() then finishes and
                // resets it, so the container goes back to the pool ready for reuse.
                key.updateDiskCacheKey(PrivateAccess.get(digest, digest.javaClass, "messageDigest") as MessageDigest)
                val bytes = (PrivateAccess.get(digest, digest.javaClass, "messageDigest") as MessageDigest).digest()
                val buffer = PrivateAccess.get(null, Util::class.java, "SHA_256_CHARS") as CharArray
                // The character buffer is one static array shared by all callers, so encoding and
                // String(buffer), which copies it, run under its lock.
                synchronized(buffer) {
                    // hex-encode the digest into the shared buffer
                    for (index in bytes.indices) {
                        val value = bytes[index]
                        val position = index * 2
                        val hexDigits = PrivateAccess.get(null, Util::class.java, "HEX_CHAR_ARRAY") as CharArray
                        // For example, byte -1 becomes 255, giving table index 15 for the high
                        // nibble and 15 for the low one, written at positions 2i and 2i+1.
                        buffer[position] = hexDigits[value.toInt().and(0xff).ushr(4)]
                        buffer[position + 1] = hexDigits[value.toInt().and(0xf)]
                    }
                    safeKey = String(buffer)
                }
            } finally {
                (this.second as ObjectPool<Any>).release(digest)
            }
        }
        synchronized(this.first as LruCache<Any?, Any?>) {
            (this.first as LruCache<Any?, Any?>).put(key, safeKey)
            return safeKey!!
        }
    }

    fun getSpec(holder: ParamHolder): Any? {
        return this.second
    }
    /**
     * Writes the seven values into the holder in first, then returns the result of getSpec, which
     * is second.
     */
    fun buildAndGet(a: Float, b: Float, f: Any?, g: Any?, c: Float, d: Float, e: Float): Any? {
        val holder = this.first as ParamHolder
        holder.a = a
        holder.b = b
        holder.f = f
        holder.g = g
        holder.c = c
        holder.d = d
        holder.e = e
        return getSpec(holder)
    }

    fun insertItem(item: StoredItem) {
        val database = this.first as Database
        database.assertNotMainThread()
        // The insert commits only if it returns normally; otherwise endTransaction rolls it back.
        database.beginTransaction()
        try {
            (this.second as ItemInsertAdapter<StoredItem>).insert(item)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
    fun getWorkSpecs(workSpecId: String): List<*> {
        synchronized(second!!) {
            // Removes and returns every token registered for this work spec id.
            return (first as TokenRegistry).remove(workSpecId)
        }
    }
    fun getWorkInfo(id: WorkId): Token? {
        synchronized(second!!) {
            // Looks up the token for this id without removing it.
            return (first as TokenRegistry).tokenFor(id)
        }
    }
    fun updateValue(data: Boolean) {
        val state = this.first as MutableStateFlow<Pair<Int, Any?>>
        // Bumping the counter makes each state distinct, so a repeated value still reaches
        // collectors; for example, two updateValue(true) calls give (MIN_VALUE+1, true) and then
        // (MIN_VALUE+2, true).
        val next = Pair<Int, Any?>(state.value.first.plus(1), data)
        state.value = next
    }
    fun substituteUpperBounds(substitutor: TypeSubstitutor, list: List<KotlinType>, attributes: ErasureTypeAttributes): Set<*> {
        // A flexible type has its bounds erased separately, and a visited type parameter gives
        // the default type, which stops the recursion on cyclic bounds.
        return callHidden(TypeParameterUpperBoundEraser::class.java, "substituteErasedUpperBounds", this.first, substitutor, list, attributes) as Set<*>
    }
    fun getWorkInfoOrNull(id: WorkId): Token? {
        synchronized(second!!) {
            // Removes the token for this id and returns it, or null if there was none.
            return (first as TokenRegistry).remove(id)
        }
    }
    /**
     * A null iterable does nothing; entities are written one by one, so a non-constraint error
     * aborts the loop with earlier rows already written.
     */
    fun insertAll(connection: SQLiteConnection, iterable: Iterable<*>?) {
        if (iterable != null) {
            for (entity in iterable) {
                try {
                    (first as m4_2<Any?>).insert(connection, entity)
                } catch (exception: SQLException) {
                    rethrowIfNotConstraintViolation(exception)
                    (second as UpdateAdapter<Any?>).handle(connection, entity)
                }
            }
        }
    }
    fun insertOne(connection: SQLiteConnection, entity: Any?) {
        try {
            (first as m4_2<Any?>).insert(connection, entity)
        } catch (exception: SQLException) {
            rethrowIfNotConstraintViolation(exception)
            (second as UpdateAdapter<Any?>).handle(connection, entity)
        }
    }
    // Writes the pending fields whose number is below the given limit, advancing the iterator.
    fun writeFieldsUpTo(limit: Int, output: CodedOutput) {
        // The iterator in first supplies entries, and second holds the current entry that hasn't
        // been written yet.
        val iterator = first as Iterator<*>
        while(true) {
            val current = second as Map.Entry<*, *>?
            if(current == null || (current.key as FieldDescriptor<*>).getNumber() >= limit) {
                // The stop test assumes entries arrive in ascending field number; with fields 1, 5
                // and 9 and a limit of 6, fields 1 and 5 are written and 9 stays pending for a
                // later call.
                return
            }
            val descriptor = (second as Map.Entry<*, *>).key as FieldDescriptor<*>
            val value = (second as Map.Entry<*, *>).value
            val fieldType = descriptor.getLiteType()
            val number = descriptor.getNumber()
            // A repeated field gets its own tag before every element.
            if(descriptor.isRepeated()) {
                for(element in value as List<*>) {
                    if(fieldType == FieldType.GROUP) {
                        val message = element as WritableMessage
                        // A group has no length prefix, so the message's bytes are enclosed by a
                        // start tag (wire type 3) and an end tag (wire type 4) with the same field
                        // number.
                        output.writeTag(number, 3)
                        message.writeTo(output)
                        output.writeTag(number, 4)
                    }
                    else {
                        output.writeTag(number, fieldType.getWireType())
                        // Other types write the tag with their own wire type, then the bare value
                        // through FieldSet's non-public writer.
                        callHidden(FIELD_SET, "writeElementNoTag", null, output, fieldType, element)
                    }
                }
            } else {
                if(fieldType == FieldType.GROUP) {
                    val message = value as WritableMessage
                    output.writeTag(number, 3)
                    message.writeTo(output)
                    output.writeTag(number, 4)
                }
                else {
                    output.writeTag(number, fieldType.getWireType())
                    callHidden(FIELD_SET, "writeElementNoTag", null, output, fieldType, value)
                }
            }
            // Advancing to null once the iterator is exhausted makes later calls return at once.
            if(iterator.hasNext()) { second = iterator.next() as Map.Entry<*, *> }
            else { second = null }
        }
    }
    override fun get(): Any {
        val application = (this.first as ApplicationHolder).application as Application
        val dependency = (this.second as DependencyProvider).get() as Dependency
        // Builds a new instance on every call from the holder's application and the provider's
        // current dependency.
        return ProvidedInstance(application, dependency)
    }
    companion object {
        // Lets unique-constraint failures through so the caller can fall back to an update.
        @JvmStatic
        fun rethrowIfNotConstraintViolation(exception: SQLException) {
            val message = exception.message
                ?: throw exception
            // The check is for "unique" in any case or either of two numeric codes; for example,
            // "UNIQUE constraint failed: t.id" passes, while "NOT NULL constraint failed" is
            // rethrown.
            if ((!message.contains("unique", true) && !message.contains("2067", false)) && !message.contains("1555", false)) {
                throw exception
            }
        }
    }
}

// Library members and classes that are not public are reached by reflection: the Kotlin backend
// cannot add accessors to a library's classes, and the JVM refuses direct use of a package's own
// classes from app.ipc2.
private val FIELD_SET: Class<*> = Class.forName("androidx.datastore.preferences.protobuf.FieldSet")
/**
 * Takes the first declared method whose name and argument count match; overloads with the same
 * count are separated only by declaredMethods order, which the JVM doesn't specify, and no match
 * throws NoSuchElementException. A null target calls a static method.
 */
private fun callHidden(type: Class<*>, name: String, target: Any?, vararg args: Any?): Any? =
    type.declaredMethods.first { it.name == name && it.parameterCount == args.size }.apply { isAccessible = true }.invoke(target, *args)
/**
 * Constructors are matched by argument count alone, taking the first one found.
 */
private fun newHidden(type: Class<*>, vararg args: Any?): Any =
    type.declaredConstructors.first { it.parameterCount == args.size }.apply { isAccessible = true }.newInstance(*args)
