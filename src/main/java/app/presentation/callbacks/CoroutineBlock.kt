package app.presentation.callbacks

import app.foryou.ForYouCollector
import app.foryou.ForYouEvent
import app.helpers.LanguageManager
import com.ralvitec.virtualcharacter.app.presentation.main.foryou.ForYouFragment
import com.ralvitec.virtualcharacter.app.presentation.main.foryou.ForYouViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * For You's lifecycle-bound blocks, one per kind: 24 shows the gems, the deck and the title while
 * the fragment's view is started; 25 handles a For You event ([event]).
 */
class CoroutineBlock(
    private val kind: Int,
    private val target: Any,
    private val completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    private var event: Any? = null

    constructor(event: Any?, target: Any, completion: Continuation<*>?, kind: Int) : this(kind, target, completion) {
        this.event = event
    }

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            24 -> {
                val fragment = target as ForYouFragment
                scope.launch { fragment.viewModel.gem.collect(ForYouCollector(fragment, 0)) }
                scope.launch { fragment.viewModel.state.collect(ForYouCollector(fragment, 1)) }
                scope.launch { LanguageManager.languageFlow.collect(ForYouCollector(fragment, 2)) }
            }
            else -> {
                val viewModel = target as ForYouViewModel
                when (event as ForYouEvent) {
                    // Back to before the first page, so that loadCharacters asks for page 1; the
                    // cards shown (the cached ones, offline) stay until that page replaces them.
                    ForYouEvent.RefreshLoad -> {
                        viewModel._state.update { it.copy(page = 0, haveMore = true) }
                        viewModel.loadCharacters()
                    }
                }
            }
        }
    }
}
