package app.valvalio

import app.model.chat.CharacterImageTemp
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * kind 0 maps images through ValvaLioVM. Any other kind treats target as an array and state as the
 * write index.
 */
class ValvaLioFunction(
    private val kind: Int,
    private val target: Any,
    private val state: Any,
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> (target as ValvaLioVM).mapImage(
                state as CharacterImageTemp,
                p1 as CharacterImageTemp,
                p2 as Int
            )

            else -> {
                @Suppress("UNCHECKED_CAST")
                val elements = target as Array<CoroutineContext>
                // Each call writes at index, then increments it. For example, three calls fill
                // slots 0, 1 and 2.
                val index = state as Ref.IntRef
                // Copies each context element into the array at the running index.
                elements[index.element++] = p2 as CoroutineContext.Element
                Unit
            }
        }
    }
}
