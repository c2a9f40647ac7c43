package construction

import com.google.gson.internal.ObjectConstructor

/** Gson's ObjectConstructor under the name the decompiled files use. */
typealias InstanceFactory<T> = ObjectConstructor<T>
