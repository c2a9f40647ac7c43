/*
 * One ClickCallback whose invoke() picks a small supplier by caseIndex, each working on the
 * captured value. Cases cast captured to a fragment or dialog and return it, forward to another
 * SwitchLambda, or read or call kotlin-reflect internals. Others build an error type or a message
 * text, drop a file path from the datastore's active-file set, or dispose a coroutine handle. The
 * Suppress annotation permits the internal kotlin-reflect references, and PrivateAccess reaches
 * private fields and methods by name.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.valvalio

import androidx.lifecycle.ViewModelStoreOwner
import callbacks.ClickCallback
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.JvmPackageScope
import app.reflect.PrivateAccess
import androidx.datastore.core.FileStorage.Companion as FileCache
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor as ParameterDeclaration
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberScope
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedTypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImplKt
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind as ErrorKind
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils as ErrorTypes
import kotlin.reflect.jvm.internal.impl.types.AbstractTypeConstructor as ClassContext
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl as ClassTypeHolder
import app.presentation.mediacharacter.DialogArgumentSupplier
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor as ProviderHolder
import kotlin.reflect.jvm.internal.KPackageImpl as ClassOwner
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClass.Factory as ReflectionLookup
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.DailyTaskFragment
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.dialog.LoginGoogleDialog
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.gif.ChooseGiftChatDialog
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.language.LanguageCharacterDialog
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.level_chat.RalveRioBottomSheet
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.login.LoginChatDialog
import com.ralvitec.virtualcharacter.app.presentation.main.imageView.ImageViewFragment
import com.ralvitec.virtualcharacter.app.presentation.main.language.LanguageFragment
import app.ipc2.ObjectPair
import java.io.File
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashSet

// Supplier whose result is chosen by caseIndex from the captured value.
class SwitchLambda(
    val captured: Any?,
    val caseIndex: Int,
) : ClickCallback {
    /**
     * Each case casts captured to the type it needs, so a captured value of the wrong type throws
     * ClassCastException.
     */
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                // Runs the captured zero-argument function and returns its result, null included.
                return (captured as Function0<*>).invoke()
            }
            1 -> {
                // kotlin-reflect's JvmPackageScope.kotlinScopes: the package's part scopes, empty
                // ones dropped.
                return PrivateAccess.call(captured as JvmPackageScope, JvmPackageScope::class.java, "getKotlinScopes", arrayOf())
            }
            2 -> {
                return captured as ImageViewFragment
            }
            3 -> {
                // Delegates to the nested SwitchLambda, so a chain resolves to the result of the
                // first case along it that does not forward. Cases 8, 10, 12, 17, 19, 25 and 27
                // work the same way.
                return (captured as SwitchLambda).invoke()
            }
            // The method is looked up on captured's runtime class, so a null captured fails at the
            // !! before any call.
            4 -> {
                // kotlin-reflect's enum entry member names (functions and properties of the
                // supertypes and of the class proto).
                return PrivateAccess.call(captured, captured!!.javaClass, "computeEnumMemberNames", arrayOf())
            }
            5 -> {
                // kotlin-reflect's DeserializedMemberScope.classifierNamesLazy: null when the
                // non-declared classifier names are unknown.
                return (captured as DeserializedMemberScope).getClassifierNames()
            }
            6 -> {
                // kotlin-reflect's DeserializedTypeParameterDescriptor.annotations, copied to a list.
                return (captured as DeserializedTypeParameterDescriptor).annotations.toList()
            }
            7 -> {
                return captured as ChooseGiftChatDialog
            }
            8 -> {
                return (captured as SwitchLambda).invoke()
            }
            9 -> {
                return captured as LanguageFragment
            }
            10 -> {
                return (captured as SwitchLambda).invoke()
            }
            11 -> {
                return captured as LanguageCharacterDialog
            }
            12 -> {
                return (captured as SwitchLambda).invoke()
            }
            13 -> {
                // Reads the private supertypes field as a Function0, invokes it and returns its
                // result as is.
                return (PrivateAccess.get(captured as ClassContext, ClassContext::class.java, "supertypes") as Function0<*>).invoke()
            }
            14 -> {
                // Reads the private typeParameter field and returns the star-projection type built
                // for that parameter.
                return StarProjectionImplKt.starProjectionType(PrivateAccess.get(captured as ClassTypeHolder, ClassTypeHolder::class.java, "typeParameter") as ParameterDeclaration)
            }
            15 -> {
                val returnConstant = captured
                returnConstant as ObjectPair
                // Produces an error type of kind CANNOT_COMPUTE_ERASED_BOUND whose message
                // argument is the pair's toString text.
                val kind = ErrorKind.CANNOT_COMPUTE_ERASED_BOUND
                val string = returnConstant.toString()
                return ErrorTypes.createErrorType(kind, string)
            }
            16 -> {
                return captured as DailyTaskFragment
            }
            17 -> {
                return (captured as SwitchLambda).invoke()
            }
            18 -> {
                return captured as RalveRioBottomSheet
            }
            19 -> {
                return (captured as SwitchLambda).invoke()
            }
            20 -> {
                val holder = captured
                val value = PrivateAccess.get(holder as ProviderHolder, ProviderHolder::class.java, "supertypesComputation") as Function0<*>?
                val tmpList = if (value == null) null else value.invoke()
                return tmpList
            }
            21 -> {
                val input = captured
                val toText = input as LinkedHashSet<*>
                // Uses joinToString's default separator, so a set holding A and B ends the message
                // with "input types: A, B".
                return "This collections cannot be empty! input types: ${toText.joinToString()}"
            }
            22 -> {
                val obj = captured as File
                // The path is removed while activeFilesLock is held; afterwards the file's
                // absolute path is no longer in activeFiles, and the callback returns Unit.
                synchronized(FileCache.activeFilesLock) { FileCache.activeFiles.remove(obj.absolutePath) }
                return Unit
            }
            23 -> {
                (captured as kotlinx.coroutines.DisposableHandle).dispose()
                return Unit
            }
            24 -> {
                return captured as LoginChatDialog
            }
            25 -> {
                return (captured as SwitchLambda).invoke()
            }
            26 -> {
                return captured as LoginGoogleDialog
            }
            27 -> {
                return (captured as SwitchLambda).invoke()
            }
            28 -> {
                val supplier = captured
                return (supplier as DialogArgumentSupplier).invoke()
            }
        }
        // Every case above returns, so this runs only when caseIndex is outside 0 to 28. Here
        // captured must be a ClassOwner, and its jClass goes to ReflectionLookup.create.
        return ReflectionLookup.create((captured as ClassOwner).jClass)
    }
}
