/*
 * Gives kotlin-reflect descriptor members short extension names. Most forward to one public
 * member. The three properties `a`, `g` and `d` instead read a private field through PrivateAccess
 * on each access and cast it. Their casts fail with ClassCastException if the field holds another
 * type.
 */
package serialization

import app.reflect.PrivateAccess
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.PackageViewDescriptorFactory
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

/** The kotlin-reflect members MultiCaseLambda calls under R8's names (private fields through PrivateAccess). */
val JvmBuiltInsCustomizer.a: ModuleDescriptor
    get() = PrivateAccess.get(this, JvmBuiltInsCustomizer::class.java, "moduleDescriptor") as ModuleDescriptor

fun ModuleDescriptor.c(): KotlinBuiltIns = builtIns

/**
 * Returns the KotlinType of the primitive array for type, for example IntArray for INT. Chain it
 * after u() to go from a JvmPrimitiveType to its array type.
 */
fun KotlinBuiltIns.g(type: kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType): KotlinType = getPrimitiveArrayKotlinType(type)

fun JvmPrimitiveType.u(): kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType = primitiveType

fun UnwrappedType.N(): TypeConstructor = constructor

/**
 * Nullable, so callers must handle a type constructor that has no classifier behind it.
 */
fun TypeConstructor.d(): ClassifierDescriptor? = declarationDescriptor

fun TypeParameterDescriptor.d_5(): DeclarationDescriptor = containingDeclaration

/**
 * Private-field reads like this repeat on every access rather than being stored.
 */
val ModuleDescriptorImpl.g: PackageViewDescriptorFactory
    get() = PrivateAccess.get(this, ModuleDescriptorImpl::class.java, "packageViewDescriptorFactory") as PackageViewDescriptorFactory

val ModuleDescriptorImpl.d: StorageManager
    get() = PrivateAccess.get(this, ModuleDescriptorImpl::class.java, "storageManager") as StorageManager
