package el

/** kotlinx.coroutines' MutableStateFlow under the name the decompiled files use (its j is the value's setter). */
typealias i2_2<T> = kotlinx.coroutines.flow.MutableStateFlow<T>
