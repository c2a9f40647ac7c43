package app.valvalio

import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class ObserveStateLambda(private val t: Int, private val vm: ValvaLioVM) : suspend (CoroutineScope) -> Unit {
    /** The form the chat's start block (HintsLoader 0) launches it in. */
    constructor(vm: ValvaLioVM, t: Int, completion: kotlin.coroutines.Continuation<*>?) : this(t, vm)

    override suspend operator fun invoke(it: CoroutineScope) {
        // t of 0 follows idCharacter, any other value idChat. distinctUntilChanged stops repeated ids
        // from restarting the loader. transformLatest cancels the old load when the id changes.
        vm.state.map {
            if (t == 0) it.idCharacter else it.idChat
        }.distinctUntilChanged().transformLatest<Int?, Any?> { sessionId ->
            ChatStateLoader(t, vm).load(this, sessionId)
        }.collect(ValvaLioStateCollector(vm, t))
    }
}
