package app.valvalio

import androidx.lifecycle.ViewModelStoreOwner
import app.callbacks.ClickCallback
import app.classes.ClassEntry
import app.collections.CollectionUtils
import app.datastore.FileCache
import app.declarations.ParameterDeclaration
import app.descriptors.ClassDataHolder
import app.descriptors.DescriptorResult
import app.descriptors.MemberScopeHolder
import app.descriptors.ScopeEntry
import app.errors.ErrorKind
import app.errors.ErrorTypes
import app.items.DescriptorItem
import app.maps.MapUtils
import app.members.ClassContext
import app.members.ClassTypeHolder
import app.members.MemberSetWrapper
import app.members.ScopeUtils
import app.presentation.mediacharacter.DialogArgumentSupplier
import app.providers.ProviderHolder
import app.reflection.ClassOwner
import app.reflection.ReflectionLookup
import app.resolver.ResolverContext
import app.scope.ConfigHolder
import app.scope.SettingsHolder
import app.synthetic.SyntheticDeclaration
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.DailyTaskFragment
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.dialog.LoginGoogleDialog
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.gif.ChooseGiftChatDialog
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.language.LanguageCharacterDialog
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.level_chat.RalveRioBottomSheet
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.login.LoginChatDialog
import com.ralvitec.virtualcharacter.app.presentation.main.imageView.ImageViewFragment
import com.ralvitec.virtualcharacter.app.presentation.main.language.LanguageFragment
import com.google.android.gms.internal.ads.ts
import com.google.android.gms.internal.measurement.m4_2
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
     * Any caseIndex outside 0 to 28 falls through to the reflection lookup at the end. A captured
     * value of the wrong type for its case throws ClassCastException.
     */
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                return (captured as ListCharacterResponseTypeToken).invoke()
            }
            1 -> {
                val settings = (captured as ConfigHolder).settings
                val properties = SettingsHolder.properties
                val property = properties[0]
                val entryCache = settings.entryCache
                // The values of the map cached under the first settings property are the level
                // references to resolve.
                val iterable = (MapUtils.getValue(entryCache, property) as Map<*, *>).values

                val levels = ArrayList<DescriptorResult>()
                for (levelRef in iterable) {
                    val value = captured as ConfigHolder
                    val helper = value.owner
                    // Every reference is resolved against the same settings. References that
                    // resolve to null are dropped, so the array may be shorter than the map or
                    // empty.
                    val level = (helper.components as ResolverContext).resolver.resolve(settings, levelRef as ClassEntry)
                    if (level != null) {
                        levels.add(level)
                    }
                }

                val normalized: List<DescriptorItem> = CollectionUtils.normalizeList(levels)

                val result: Array<DescriptorItem> = normalized.toTypedArray()
                return result
            }
            2 -> {
                // Cases 2, 7, 9, 11, 16, 18, 24 and 26 return the captured object itself, checked
                // only by the cast.
                return captured as ImageViewFragment
            }
            3 -> {
                // Cases 3, 8, 10, 12, 17, 19, 25 and 27 delegate to another SwitchLambda. A chain
                // of these suppliers is evaluated recursively until it reaches a case that does
                // not delegate.
                return (captured as SwitchLambda).invoke()
            }
            4 -> {
                val source = captured as ts
                val names = HashSet<Any?>()

                val holder = source.d as ClassDataHolder
                val classContext = holder.classContext
                val context = holder.context
                val classData = holder.classData
                // Names are gathered from three sources: synthetic or wi.m0_2 members of each
                // listed type's scope, then function names, then property names looked up by
                // index. The HashSet drops duplicates across sources.
                for (classDescriptor in classContext.typeList()) {
                    for (descriptor in m4_2.o(classDescriptor.memberScope(), null, 3)) {
                        if (descriptor is SyntheticDeclaration || descriptor is wi.m0_2) {
                            names.add((descriptor as wi.l).name)
                        }
                    }
                }
                val functionList = classData.functionList
                for (function in functionList) {
                    names.add(m4_2.q((context.nameTable as sj.f_2), function.nameIndex))
                }
                val propertyList = classData.propertyList
                for (propertyEntry in propertyList) {
                    names.add(m4_2.q((context.nameTable as sj.f_2), propertyEntry.nameIndex))
                }

                val allNames = names + names

                return allNames
            }
            5 -> {
                val holder = captured as MemberScopeHolder
                // A null extra set makes the whole result null, not just the base names plus the
                // map keys.
                val extra = holder.extraNames() ?: return null
                val base = holder.baseNames()
                val plus = base.plus(holder.scopeData.nameMap.keys)
                return plus.plus(extra)
            }
            6 -> {
                val entry = captured as ScopeEntry
                val key = entry.key
                val context = entry.context
                val components = context.components
                val nameTable = context.nameTable
                // toList copies the lookup result, so the caller gets its own list.
                return (components as ik.k_2).e.j(key, nameTable as sj.f_2).toList()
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
                return MemberSetWrapper((captured as ClassContext).memberSet())
            }
            14 -> {
                return ScopeUtils.fromParameter((captured as ClassTypeHolder).parameter as ParameterDeclaration)
            }
            15 -> {
                val returnConstant = captured
                returnConstant as ObjectPair
                // The pair's toString text becomes the message of the erased-bound error type.
                val kind = ErrorKind.CANNOT_COMPUTE_ERASED_BOUND
                val string = returnConstant.toString()
                return ErrorTypes.create(kind, string)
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
                val value = (holder as ProviderHolder).provider
                // A missing provider yields null instead of throwing.
                val tmpList = if (value == null) null else value.invoke()
                return tmpList
            }
            21 -> {
                val input = captured
                val toText = input as LinkedHashSet<*>
                // joinToString uses its default ", " separator, so a set of a and b reads "a, b".
                return "This collections cannot be empty! input types: ${toText.joinToString()}"
            }
            22 -> {
                val obj = captured as File
                // The removal runs while holding FileCache.lock. The key is the absolute path
                // string, so File objects built with relative and absolute paths for one location
                // match.
                synchronized(FileCache.lock) { FileCache.activePaths.remove(obj.absolutePath) }
                return Unit
            }
            23 -> {
                (captured as bl.s0_2).dispose()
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
                return (supplier as DialogArgumentSupplier<*>).invoke()
            }
        }
        return ReflectionLookup.lookup((captured as ClassOwner).jClass)
    }
}
