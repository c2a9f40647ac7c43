package descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name

/** What kotlin-reflect's type-parameter scope lambda captures (the parameter's name and the parameter), as ActionRunner 2 reads it. */
class TypeParameterScopeSource(@JvmField val name: Name, @JvmField val typeParameter: TypeParameterDescriptor)
