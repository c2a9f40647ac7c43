package app.ipc2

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

import androidx.datastore.preferences.protobuf.c1_2
import androidx.fragment.app.n1
import androidx.lifecycle.Lifecycle

import appref.ApplicationHolder

import attrs.ErasureTypeAttributes

import builders.ValueBuilder

import callbacks.LazyInitializer

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.internal.ads.ag0
import com.google.android.gms.internal.measurement.m4_2
import com.google.android.material.bottomsheet.BottomSheetBehavior

import common.LazyValue
import common.ValuePair

import db.Database
import db.Query
import db.TextJoin
import db.UpdateAdapter

import dbquery.QueryHelper

import descriptors.ClassDescriptor
import descriptors.TypeParameterDescriptor

import digest.PoolableDigest

import errors.ErrorType

import factories.PoolFactory

import factory.DefaultFactory

import finder.FindResult
import finder.KotlinClassFinder

import flow.MutableStateHolder
import flow.StateFlows

import functions.Block

import insets.OnApplyInsetsListener
import insets.WindowInsetsWrapper

import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.Objects

import javafinder.JavaClassFinder

import jvm.DescriptorMapper
import jvm.DeserializedComponents

import keys.CacheKey

import lifecycle.LifecycleRemover
import lifecycle.LifecycleWrapper

import memo.MemoizedCompute

import messenger.MessengerCompat

import metadata.MetadataVersions

import names.ClassId

import output.CodedOutput

import params.ParamHolder

import pool.ObjectPool

import pools.FactoryPools

import providers.Dependency
import providers.DependencyProvider
import providers.ProvidedInstance
import providers.Provider

import reflectutil.ReflectClassUtil

import signatures.FunctionBuilder
import signatures.MethodInfo
import signatures.SignatureMap
import signatures.TypeQualifier

import spec.SpecResult

import sqlite.SQLiteConnection

import storage.LockBasedStorage
import storage.MemoizedFunction

import text.StringSearch

import types.ErasureKey
import types.ErasureOptions
import types.FlexibleType
import types.KotlinType
import types.SimpleType
import types.StarProjection
import types.TypeFactory
import types.TypeSubstitutor
import types.TypeUtils
import types.UnwrappedType
import types.Variance

import app.io.LruCache
import util.Util

import wire.ExtensionHolder
import wire.FieldDescriptor
import wire.FieldSet
import wire.FieldType
import wire.WritableMessage

import work.Lazies
import work.Token
import work.TokenRegistry

import wrappers.RequestTreeNode
import wrappers.StateView

/**
 * Both slots are untyped, and what they hold depends on the constructor used. Each method casts
 * them back to what its own constructor stored, so calling a method on an instance built by a
 * different constructor fails with a ClassCastException.
 */
class ObjectPair(var first: Any?, var second: Any?) :
    ValueBuilder, KotlinClassFinder, Provider, OnApplyInsetsListener {
    @Throws(RemoteException::class)
    constructor(binder: IBinder) : this(null, null) {
        // Exactly one slot is set, depending on the remote interface. An unknown descriptor is
        // logged and rejected with a RemoteException.
        val interfaceDescriptor = binder.interfaceDescriptor
        if (Objects.equals(interfaceDescriptor, "android.os.IMessenger")) {
            this.first = Messenger(binder)
        } else if (Objects.equals(interfaceDescriptor, "com.google.android.gms.iid.IMessengerCompat")) {
            this.second = MessengerCompat(binder)
        } else {
            Log.w("MessengerIpcClient", "Invalid interface descriptor: ".plus(interfaceDescriptor.toString()))
            throw RemoteException()
        }
    }
    constructor(kind: Int) : this(null, null) {
        // Any kind not listed falls back to an empty HashMap with second left null.
        when(kind) {
            6 -> {
                this.first = Rect()
                this.second = Rect()
            }
            7 -> {
                val state = StateFlows.create(ValuePair(Int.MIN_VALUE, null))
                this.first = state
                this.second = StateView(state, 0)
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
                this.first = LruCache(1000L)
                this.second = FactoryPools.threadSafe(10, PoolFactory(16))
            }
            else -> {
                this.first = HashMap<Any, Any>()
                this.second = null
            }
        }
    }
    constructor(entityInsertAdapter: m4_2, updateAdapter: UpdateAdapter) : this(entityInsertAdapter as Any, updateAdapter as Any)
    /**
     * The plain Any() in second is only a lock object. Every TokenRegistry read below synchronizes
     * on it, so all accesses to the registry must go through this instance.
     */
    constructor(delegate: TokenRegistry) : this(delegate, Any()) {}
    constructor(signatures: SignatureMap, className: String) : this(className as Any, signatures as Any)
    constructor(states: Map<*, *>) : this(states, null) {
        val nullableStates = LockBasedStorage("Java nullability annotation states").createMemoizedFunctionWithNullableValues(MemoizedCompute(this, 8))
        this.second = nullableStates
    }
    constructor(projectionComputer: DefaultFactory, flag: Boolean): this(null, null) {
        val options = ErasureOptions()
        val storage = LockBasedStorage("Type parameter upper bound erasure results")
        this.first = Lazies.create(LazyInitializer(this, 15))
        this.second = storage.createMemoizedFunction(MemoizedCompute(this, 23))
    }
    constructor(holder: ExtensionHolder) : this(null, null) {
        this.first = (holder.fieldSet.fields.entries as c1_2).iterator()
        if((this.first as Iterator<*>).hasNext()) {
            // The first entry is fetched here so that writeFieldsUpTo always finds the current
            // entry in second. An empty field set leaves second null, and nothing is ever written.
            this.second = (this.first as Iterator<*>).next() as Map.Entry<*, *>
        }
    }
    constructor(): this(null, null) {
    }
    override fun applyWindowInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        val callback = this.first as ag0
        val initialPadding = this.second as com.google.android.gms.internal.ads.p_2
        val paddingStart = initialPadding.a
        val paddingEnd = initialPadding.b
        val initialBottom = initialPadding.c
        val impl = insets.impl
        val systemBars = impl.getInsets(7)
        val gestures = impl.getInsets(32)
        val behavior = callback.c as BottomSheetBehavior<*>
        val insetTop = systemBars.top
        val insetRight = systemBars.right
        val insetLeft = systemBars.left
        behavior.w = insetTop
        // In right-to-left layout the start and end paddings swap sides. paddingEnd then goes to
        // the left edge and paddingStart to the right.
        val isRtl = if (view.layoutDirection == 1) 1 else 0
        var paddingBottom = view.paddingBottom
        val paddingLeft = view.paddingLeft
        val paddingRight = view.paddingRight
        val paddingBottomInsets = behavior.o
        if(paddingBottomInsets) {
            val bottomInset = insets.bottomInset()
            behavior.v = bottomInset
            // The bottom inset is added to the initial bottom padding: an inset of 48 over 8 gives
            // 56.
            paddingBottom = bottomInset + initialBottom
        }
        // The new padding is built from the initial padding, not the view's current one, so
        // repeated inset dispatches do not keep adding up. For example, paddingStart 16 plus
        // insetLeft 24 in left-to-right layout gives a left padding of 40.
        val newPaddingLeft = if(behavior.p) (if(isRtl != 0) paddingEnd else paddingStart) + insetLeft
        else paddingLeft
        val newPaddingRight = if(behavior.q) (if(isRtl == 0) paddingEnd else paddingStart) + insetRight
        else paddingRight
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        var changed = 0
        if(behavior.s && layoutParams.leftMargin != insetLeft) {
            layoutParams.leftMargin = insetLeft
            changed = 1
        }
        if(behavior.t && layoutParams.rightMargin != insetRight) {
            layoutParams.rightMargin = insetRight
            changed = 1
        }
        if(behavior.u) {
            val topMargin = layoutParams.topMargin
            val top = systemBars.top
            if(topMargin != top) {
                layoutParams.topMargin = top
                changed = 1
            }
        }
        // layoutParams is reassigned only when a margin actually changed, so unchanged insets do
        // not request a new layout.
        if(changed != 0) {
            view.layoutParams = layoutParams
        }
        view.setPadding(newPaddingLeft, view.paddingTop, newPaddingRight, paddingBottom)
        val gestureInsetBottom = callback.b
        if(gestureInsetBottom) {
            behavior.m = gestures.bottom
        }
        // Q() runs only when the bottom padding or the gesture inset was taken from these insets.
        if(paddingBottomInsets || gestureInsetBottom) {
            behavior.Q()
        }
        return insets
    }
    override fun findKotlinClass(classId: ClassId): FindResult? {
        val classFinder = this.first as JavaClassFinder
        val components = this.second as DeserializedComponents
        val kotlinClass = com.bumptech.glide.f_2.g(classFinder, classId, MetadataVersions.toJvm(components.configuration().metadataVersion))
        // Null means the class was not found for this metadata version. Only a found class is
        // resolved through the components.
        if(kotlinClass == null) {
            return null
        }
        ReflectClassUtil.classId(kotlinClass.klass)
        return components.resolve(kotlinClass)
    }
    fun containsId(id: WorkId): Boolean {
        synchronized(second!!) {
            return (first as TokenRegistry).tokens.containsKey(id)
        }
    }
    fun addMethodSignature(name: String, block: Block) {
        val signatures = (this.second as SignatureMap).signatures
        val builder = FunctionBuilder(this, name)
        block.invoke(builder)
        val className = this.first as String
        val parameters = builder.parameters
        val parameterTypes = ArrayList<String>(parameters.size)
        for(parameter in parameters) {
            parameterTypes.add(parameter.first as String)
        }
        val returnType = builder.returnType.first as String
        val descriptor = name.plus('(').plus(parameterTypes.joinToString("", transform = DescriptorMapper.INSTANCE)).plus(')').plus(if(returnType.length > 1) TextJoin.surround(';', "L", returnType) else returnType)
        val signature = className.plus(".").plus(descriptor)
        val returnQualifier = builder.returnType.second as TypeQualifier
        val parameterQualifiers = ArrayList<Any?>(parameters.size)
        for(parameter in parameters) {
            parameterQualifiers.add(parameter.second as TypeQualifier)
        }
        signatures[signature] = MethodInfo(returnQualifier, parameterQualifiers) as Any
    }

    @Suppress("UNCHECKED_CAST")
    fun getBackendFactory(name: String): CctBackendFactory? {
        if(this.second as Map<String, String>? == null) {
            val context = this.first as Context
            var bundle: BaseBundle?
            try {
                val packageManager = context.packageManager
                if(packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    bundle = null
                } else {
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
                            val trimmed = backendName.trim { it <= ' ' }
                            if (!trimmed.isEmpty()) {
                                // substring(8) drops the "backend:" prefix. The value "cct, x"
                                // under key "backend:a.B" maps both "cct" and "x" to "a.B". Blank
                                // names are skipped, and when a name appears under two keys, the
                                // one iterated last wins.
                                backendMap[trimmed] = key.substring(8)
                            }
                        }
                    }
                }
                backendMap
            }
            // The map is cached even when empty, so metadata is read once and a failed lookup is
            // not retried.
            this.second = backends as Any
        }
        val className = (this.second as Map<String, String>)[name]
        if(className == null) {
            return null
        }
        try {
            // The class needs a public no-argument constructor. Any reflection failure is logged
            // and reported as null, just like an unknown name.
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

    fun getDefaultType(attributes: ErasureTypeAttributes): UnwrappedType {
        val defaultType = attributes.defaultType
        // The attributes' own default type is used when the conversion yields a result. Otherwise
        // the lazily built error type from first is returned.
        if(defaultType != null) {
            val replaced = com.facebook.appevents.k_2.x(defaultType)
            if(replaced != null) {
                return replaced
            }
        }
        return (this.first as LazyValue).value as ErrorType
    }

    fun getErasedUpperBound(typeParameter: TypeParameterDescriptor, typeAttr: ErasureTypeAttributes): KotlinType {
        // Results are memoized per type parameter and attribute pair, so repeated erasures of the
        // same pair reuse the first result.
        return (this.second as MemoizedFunction).invoke(ErasureKey(typeParameter, typeAttr)) as KotlinType
    }

    fun getLongPreference(key: String): Long? {
        val query = Query.acquire(1, "SELECT long_value FROM Preference where `key`=?")
        query.bindString(1, key)
        val database = this.first as Database
        database.assertNotMainThread()
        val cursor: Cursor = QueryHelper.query(database, query)
        return try {
            // Null is returned both when no row matches and when the stored value is SQL NULL.
            if(cursor.moveToFirst() && cursor.isNull(0) == false) {
                cursor.getLong(0)
            } else {
                null
            }
        } finally {
            // The cursor is closed and the pooled query released even if reading throws.
            cursor.close()
            query.release()
        }
    }
    @Suppress("UNCHECKED_CAST")
    fun getRequestManager(context: Context, glide: Glide, lifecycle: Lifecycle, fragmentManager: n1, startImmediately: Boolean): RequestManager {
        // The lifecycle map is a plain HashMap. Keeping every call on the main thread is what
        // keeps it consistent.
        Util.assertMainThread()
        Util.assertMainThread()
        val managers = this.first as HashMap<Lifecycle, RequestManager>
        val existing = managers[lifecycle]
        // Exactly one manager is kept per lifecycle, and later calls return the same one.
        // startImmediately only matters on the call that creates it.
        if(existing == null) {
            val lifecycleWrapper = LifecycleWrapper(lifecycle)
            // the factory has to be present even though the manager is built directly
            this.second as DefaultFactory
            val treeNode = RequestTreeNode(this, fragmentManager)
            val requestManager = RequestManager(glide, lifecycleWrapper, treeNode, context)
            managers[lifecycle] = requestManager
            lifecycleWrapper.addListener(LifecycleRemover(this, lifecycle))
            if (startImmediately) {
                requestManager.onStart()
            }
            return requestManager
        } else {
            return existing
        }

    }
    fun computeDigest(key: CacheKey): String {
        var safeKey: String?
        synchronized(this.first as LruCache) {
            safeKey = (this.first as LruCache).get(key) as String?
        }
        if(safeKey == null) {
            val digest = (this.second as ObjectPool).acquire() as PoolableDigest
            try {
                key.updateDigest(digest.messageDigest)
                val bytes = digest.messageDigest.digest()
                val buffer = Util.HEX_BUFFER
                // HEX_BUFFER is shared by every caller, so filling it and copying it into a String
                // must happen under its lock.
                synchronized(buffer) {
                    // hex-encode the digest into the shared buffer
                    for (index in bytes.indices) {
                        val value = bytes[index]
                        val position = index * 2
                        val hexDigits = Util.HEX_DIGITS
                        // Each byte fills two buffer slots: its high and low four bits, masked to
                        // be non-negative first. Byte 0xA7 (-89) at index 3 becomes 167, giving
                        // HEX_DIGITS[10] at buffer[6] and HEX_DIGITS[7] at buffer[7].
                        buffer[position] = hexDigits[value.toInt().and(0xff).ushr(4)]
                        buffer[position + 1] = hexDigits[value.toInt().and(0xf)]
                    }
                    safeKey = String(buffer)
                }
            } finally {
                (this.second as ObjectPool).release(digest)
            }
        }
        synchronized(this.first as LruCache) {
            (this.first as LruCache).put(key, safeKey)
            return safeKey!!
        }
    }

    fun getSpec(holder: ParamHolder): Any? {
        return this.second as SpecResult?
    }
    fun buildAndGet(a: Float, b: Float, f: Any?, g: Any?, c: Float, d: Float, e: Float): Any? {
        val holder = this.first as ParamHolder
        // The holder is shared and changed in place, so each call overwrites all seven fields from
        // the previous one.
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
        database.beginTransaction()
        try {
            (this.second as ItemInsertAdapter).insert(item)
            // The transaction is marked successful only after the insert returns, so an exception
            // rolls the insert back when endTransaction runs.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
    fun getWorkSpecs(workSpecId: String): List<*> {
        synchronized(second!!) {
            return (first as TokenRegistry).forWorkSpec(workSpecId)
        }
    }
    fun getWorkInfo(id: WorkId): Token? {
        synchronized(second!!) {
            return (first as TokenRegistry).find(id)
        }
    }
    fun updateValue(data: Boolean) {
        val state = this.first as MutableStateHolder
        // The counter starts at Int.MIN_VALUE in constructor kind 7 and goes up by one per call.
        // Consecutive values therefore always differ in their first component, even when data
        // repeats.
        val next = ValuePair((((state.value as ValuePair).first as Number)).toInt().plus(1), data)
        state.updateState(null, next)
    }
    fun substituteUpperBounds(substitutor: TypeSubstitutor, list: List<*>, attributes: ErasureTypeAttributes): Set<*> {
        return buildSet<Any?> {
            val iterator = list.iterator()
            if(iterator.hasNext()) {
                val type = iterator.next() as KotlinType
                val classifier = type.typeConstructor().declarationDescriptor()
                if(classifier is ClassDescriptor) {
                    val visited = attributes.visitedTypeParameters
                    val unwrapped = type.unwrap()
                    // A flexible type has its lower and upper bounds erased separately and is then
                    // rebuilt from the two results.
                    val erased = if(unwrapped is FlexibleType) {
                        val lowerBound = if(!(unwrapped.lowerBound.typeConstructor().parameters.isEmpty()) && unwrapped.lowerBound.typeConstructor().declarationDescriptor() != null) {
                            val parameters = unwrapped.lowerBound.typeConstructor().parameters
                            val arguments = ArrayList<Any?>(parameters.size)
                            for (parameter in parameters) {
                                val argument = type.typeArguments().getOrNull(parameter.index)
                                val isVisited = if (visited != null && visited.contains(parameter)) 1 else 0
                                // An argument is kept only if its parameter has not been visited
                                // and the substitutor maps its type. Every other parameter becomes
                                // a star projection, so unresolved arguments are erased instead of
                                // copied.
                                if(argument != null && isVisited == 0) {
                                    if (substitutor.substitution().get(argument.type) != null) {
                                        arguments.add(argument)
                                        continue
                                    }
                                }
                                arguments.add(StarProjection(parameter))
                            }
                            TypeUtils.replace(unwrapped.lowerBound, arguments, null, 2)
                        } else {
                            unwrapped.lowerBound
                        }
                        val upperBound = if(!(unwrapped.upperBound.typeConstructor().parameters.isEmpty()) && unwrapped.upperBound.typeConstructor().declarationDescriptor() != null) {
                            val parameters = unwrapped.upperBound.typeConstructor().parameters
                            val arguments = ArrayList<Any?>(parameters.size)
                            for (parameter in parameters) {
                                val argument = type.typeArguments().getOrNull(parameter.index)
                                val isVisited = if (visited != null && visited.contains(parameter)) 1 else 0
                                if(argument != null && isVisited == 0) {
                                    if (substitutor.substitution().get(argument.type) != null) {
                                        arguments.add(argument)
                                        continue
                                    }
                                }
                                arguments.add(StarProjection(parameter))
                            }
                            TypeUtils.replace(unwrapped.upperBound, arguments, null, 2)
                        } else {
                            unwrapped.upperBound
                        }
                        TypeFactory.flexibleType(lowerBound, upperBound)
                    } else if (unwrapped is SimpleType) {
                        if (!unwrapped.typeConstructor().parameters.isEmpty() && unwrapped.typeConstructor().declarationDescriptor() != null) {
                            val parameters = unwrapped.typeConstructor().parameters
                            val arguments = ArrayList<Any?>(parameters.size)
                            for (parameter in parameters) {
                                val argument = type.typeArguments().getOrNull(parameter.index)
                                val isVisited = if (visited != null && visited.contains(parameter)) 1 else 0
                                if(argument != null && isVisited == 0) {
                                    if (substitutor.substitution().get(argument.type) != null) {
                                        arguments.add(argument)
                                        continue
                                    }
                                }
                                arguments.add(StarProjection(parameter))
                            }
                            TypeUtils.replace(unwrapped, arguments, null, 2)
                        } else {
                            unwrapped
                        }
                    } else {
                        throw androidx.fragment.app.i0_2(0)
                    }
                    add(substitutor.safeSubstitute(TypeUtils.inheritEnhancement(erased, unwrapped), Variance.OUT_VARIANCE))
                } else if(classifier is TypeParameterDescriptor) {
                    val visited = attributes.visitedTypeParameters
                    // A type parameter that has already been visited gives the default type
                    // instead of its bounds, which stops the recursion on cyclic bounds.
                    if(visited != null && visited.contains(classifier)) {
                        add(getDefaultType(attributes))
                    } else {
                        val upperBounds = classifier.upperBounds
                        addAll(substituteUpperBounds(substitutor, upperBounds, attributes))
                    }
                }
            }
        }
    }
    fun getWorkInfoOrNull(id: WorkId): Token? {
        synchronized(second!!) {
            return (first as TokenRegistry).findOrNull(id)
        }
    }
    fun insertAll(connection: SQLiteConnection, iterable: Iterable<*>?) {
        if (iterable != null) {
            for (entity in iterable) {
                // This is an upsert: insert first, and fall back to update only when the insert
                // failed on one of the constraint messages accepted above. There is no transaction
                // here, so an error that is rethrown stops the loop and leaves earlier entities
                // written.
                try {
                    (first as m4_2).t(connection, entity)
                } catch (exception: SQLException) {
                    rethrowIfNotConstraintViolation(exception)
                    (second as UpdateAdapter).update(connection, entity)
                }
            }
        }
    }
    fun insertOne(connection: SQLiteConnection, entity: Any?) {
        try {
            (first as m4_2).t(connection, entity)
        } catch (exception: SQLException) {
            rethrowIfNotConstraintViolation(exception)
            (second as UpdateAdapter).update(connection, entity)
        }
    }
    // Writes the pending fields whose number is below the given limit, advancing the iterator.
    fun writeFieldsUpTo(limit: Int, output: CodedOutput) {
        val iterator = first as Iterator<*>
        while(true) {
            val current = second as Map.Entry<*, *>?
            if(current == null || (current.key as FieldDescriptor).number >= limit) {
                return
            }
            val descriptor = (second as Map.Entry<*, *>).key as FieldDescriptor
            val value = (second as Map.Entry<*, *>).value
            val fieldType = descriptor.type
            val number = descriptor.number
            if(descriptor.repeated) {
                for(element in value as List<*>) {
                    if(fieldType == FieldType.GROUP) {
                        val message = element as WritableMessage
                        // A group element is framed by two tags with the same field number, wire
                        // type 3 before the message and 4 after it. Both tags must be written, or
                        // a reader cannot tell where the group ends.
                        output.writeTag(number, 3)
                        message.writeTo(output)
                        output.writeTag(number, 4)
                    }
                    else {
                        output.writeTag(number, fieldType.wireType)
                        FieldSet.writeElement(output, fieldType, element)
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
                    output.writeTag(number, fieldType.wireType)
                    FieldSet.writeElement(output, fieldType, value)
                }
            }
            // second is null after the last entry, which ends every later call at once.
            if(iterator.hasNext()) { second = iterator.next() as Map.Entry<*, *> }
            else { second = null }
        }
    }
    override fun get(): Any {
        val application = (this.first as ApplicationHolder).application as Application
        val dependency = (this.second as DependencyProvider).get() as Dependency
        return ProvidedInstance(application, dependency)
    }
    companion object {
        // Lets unique-constraint failures through so the caller can fall back to an update.
        @JvmStatic
        fun rethrowIfNotConstraintViolation(exception: SQLException) {
            val message = exception.message
                ?: throw exception
            // A SQLException with no message is always rethrown. Otherwise it is swallowed only if
            // its message contains "unique" in any case, or the literal text "2067" or "1555".
            if ((!StringSearch.contains(message, "unique", true) && !StringSearch.contains(message, "2067", false)) && !StringSearch.contains(message, "1555", false)) {
                throw exception
            }
        }
    }
}
