/*
 * Packs one deferred action and three untyped values into a no-argument function, and the ordinal
 * fixed at construction picks the action when invoke runs. Ordinals 0 and 1 give a credential
 * callback an error or a result on the given executor, 2 parses a length-delimited message, 3
 * finds the Java generic supertype of a reflected class, and any other ordinal removes a request
 * from the shared network callback. Each branch casts the stored values to the types it expects,
 * so values built for one ordinal fail with ClassCastException under another.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package credentials

import android.net.ConnectivityManager
import android.util.Log
import app.reflect.PrivateAccess
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationContext
import callback.CredentialCallback
import androidx.credentials.exceptions.ClearCredentialUnknownException
import deserialization.ClassDeserializer
import descriptors.ClassModel
import errors.InternalReflectionError
import java.io.ByteArrayInputStream
import java.lang.reflect.Type
import java.util.concurrent.Executor
import kotlin.reflect.jvm.internal.toJavaClass
import logging.WorkLogger
import message.BaseMessageParser
import network.NetworkConstraints
import network.SharedConnectivityCallback
import reflection.ReflectedClass
import reflection.ReflectedClassData
import scopes.MemberScopeHolder
import types.TypeModel

class ExecutorTask : () -> Any? {
    /**
     * Picks the branch in invoke; any value other than 0 to 3 lands in the network-callback
     * branch.
     */
    val ord: Int
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(param1: Any?, param2: Any?, param3: Any?, ordinal: Int) {
        this.ord = ordinal
        this.first = param1
        this.second = param2
        this.third = param3
    }

    /**
     * Fixes ord to 1 and reorders the arguments so first holds the result, second the executor and
     * third the callback, matching what branch 1 reads.
     */
    constructor(executor: Executor, callback: CredentialCallback, result: Any?) {
        this.ord = 1
        this.first = result
        this.second = executor
        this.third = callback
    }

    // The ordinal selects which deferred action runs on the three stored values.
    override operator fun invoke(): Any? {
        val param1 = this.first
        val param2 = this.second
        val param3 = this.third
        when (this.ord) {
            1 -> {
                val executor = param2 as Executor
                val callback = param3 as CredentialCallback
                // invoke returns Unit after handing the callback to the executor, which decides
                // the thread the callback runs on.
                executor.execute { callback.onResult(param1) }
                return Unit
            }
            0 -> {
                val exception = param1 as Exception
                // The exception is logged in full, but only its message is carried into
                // ClearCredentialUnknownException, so the callback never sees the original stack
                // trace.
                Log.w("PlayServicesImpl", "During clear credential sign out failed with $exception")
                val executor = param2 as Executor
                val callback = param3 as CredentialCallback
                executor.execute { callback.onError(ClearCredentialUnknownException(exception.message)) }
                return Unit
            }
            // The extension registry comes from the deserialization context that PrivateAccess
            // reads by calling getC on the scope holder, and its components are cast to
            // ClassDeserializer.
            2 ->
                return (param1 as BaseMessageParser).parseDelimitedFrom(
                    (param2 as ByteArrayInputStream),
                    ((PrivateAccess.call(param3 as MemberScopeHolder, MemberScopeHolder::class.java, "getC", arrayOf()) as DeserializationContext)
                        .components as ClassDeserializer).extensionRegistryLite
                )
            3 -> @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER") run {
                val owner = param2 as ReflectedClass
                val data = param3 as ReflectedClassData
                val classifier = (param1 as TypeModel).constructor.declarationDescriptor
                // Only class supertypes have a Java class to match; any other classifier stops
                // here.
                if (classifier !is ClassModel) {
                    throw InternalReflectionError("Supertype not a class: $classifier")
                }
                @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
                val superClass = classifier.toJavaClass()
                    ?: throw InternalReflectionError("Unsupported superclass of $owner: $classifier")
                val jClass = owner.jClass
                val genericSuperclass: Type
                // A matching superclass gives genericSuperclass directly; otherwise the class must
                // appear among its directly implemented interfaces, and the same position in
                // genericInterfaces holds the parameterized form, so a match at interfaces[1]
                // returns genericInterfaces[1].
                if (jClass.superclass == superClass) {
                    genericSuperclass = jClass.genericSuperclass!!
                } else {
                    val interfaces = jClass.interfaces
                    val index = interfaces.indexOf(superClass)
                    if (index < 0) {
                        throw InternalReflectionError("No superclass of $owner in Java reflection for $classifier")
                    }
                    genericSuperclass = jClass.genericInterfaces[index]!!
                }
                return genericSuperclass
            }
            else -> {
                val lock = SharedConnectivityCallback.lock
                val request = param1 as androidx.navigation.u_2
                val connectivityManager = param2 as ConnectivityManager
                val networkCallback = param3 as SharedConnectivityCallback
                // Removing the request and checking for an empty list happen under the shared
                // lock, so the emptiness check and the unregistration act on the same state.
                synchronized(lock) {
                    val requests = SharedConnectivityCallback.requests
                    requests.remove(request)
                    // The shared callback is dropped once no request uses it any more.
                    if (requests.isEmpty()) {
                        WorkLogger.getInstance().log(
                            NetworkConstraints.TAG,
                            "NetworkRequestConstraintController unregister shared callback"
                        )
                        connectivityManager.unregisterNetworkCallback(networkCallback)
                        // Clearing current and isRegistered records that no shared callback is
                        // registered any more.
                        SharedConnectivityCallback.current = null
                        SharedConnectivityCallback.isRegistered = false
                    }
                }
                return Unit
            }
        }
    }
}
