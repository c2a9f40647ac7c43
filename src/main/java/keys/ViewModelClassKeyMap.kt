package keys

import dagger.internal.LazyClassKeyMap

/** Dagger's LazyClassKeyMap.of under the name the graph uses: the ViewModel keys by class name. */
@Suppress("FunctionName")
fun <V> ViewModelClassKeyMap(map: Map<String, V>): Map<Class<*>, V> = LazyClassKeyMap.of(map)
