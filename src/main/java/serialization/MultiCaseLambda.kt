/*
 * Groups several unrelated one-argument operations behind one function type, chosen by the kind
 * set at construction. Each case casts context and arg to the types it needs, so a mismatch throws
 * ClassCastException. Kind 0 turns a JSONObject entry into a URL-encoded key=value pair, kind 1
 * builds a List member deprecation notice, and kind 3 appends to a collection. Any kind outside 0
 * to 5 creates an x_2 for an FqName.
 */
package serialization

import kotlinx.serialization.descriptors.SerialDescriptor
import mk.h1_2
import mk.i1_2
import kotlinx.serialization.json.Json
import org.json.JSONObject
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import wi.s0_2
import wi.z_2
import xi.e_2
import xi.g_2
import xi.i_2
import zi.b0_2
import zi.f0_2
import zi.x_2
import java.net.URLEncoder

class MultiCaseLambda(val context: Any, val kind: Int) :
    (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? =
        when (kind) {
            0 -> {
                val encodedKey = arg as String
                // opt yields null for a missing key, so the result is then null, and an encoding
                // error also gives null. For example, key "a b" with value 1 gives "a+b=1".
                val value = (context as JSONObject).opt(encodedKey)
                value?.let {
                    try {
                        val encodedValue = URLEncoder.encode(it.toString(), "UTF-8")
                        "${URLEncoder.encode(encodedKey, "UTF-8")}=$encodedValue"
                    } catch (_: Exception) {
                        null
                    }
                }
            }
            1 -> {
                // arg must be a Pair of the old and new member names; both go into the message
                // text, and newName() is passed on its own as well.
                val (oldName, newName) = arg as Pair<String, String>
                val list =
                    listOf(
                        e_2.a(
                            (context as JvmBuiltInsCustomizer).a.c(),
                            "\'${oldName}()\' member of List is redundant in Kotlin and might be removed soon. Please use \'${newName}()\' stdlib extension instead",
                            "$newName()",
                            "HIDDEN",
                        ),
                    )
                if (list.isEmpty()) g_2.a else i_2(list, 0)
            }
            2 -> {
                val module = arg as z_2
                val builtIns = module.c()
                val variance = i1_2.INVARIANT
                builtIns.g((context as kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType).u())
            }
            3 -> {
                (context as wk.o_2).add(arg!!)
                Unit
            }
            4 -> {
                val format = arg as Json
                val descriptor = context as SerialDescriptor
                null
            }
            5 -> {
                // True only when mk.c_2.h returns false for it and its d() descriptor is an s0_2
                // whose d_5() is not the context.
                fun invoke(it: h1_2) =
                    !mk.c_2.h(it) && (context as zi.e_2).let { owner ->
                        it.N().d().let { descriptor ->
                            descriptor is s0_2 && descriptor.d_5() != owner
                        }
                    }
                val it = arg as h1_2
                invoke(it)
            }
            else -> {
                fun invoke(fqName: kotlin.reflect.jvm.internal.impl.name.FqName): x_2 {
                    val module = context as b0_2
                    val factory = module.g
                    val storageManager = module.d
                    // This cast throws ClassCastException unless module.g is an f0_2; only then is
                    // the x_2 built from the module, the name and d.
                    factory as f0_2
                    return x_2(module, fqName, storageManager)
                }
                invoke(arg as kotlin.reflect.jvm.internal.impl.name.FqName)
            }
        }
}
