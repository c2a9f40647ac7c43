/*
 * Hides the keyboard whenever the chat list scrolls: each scroll callback sends HideKeyboard to
 * the fragment's view model, whatever dx and dy are.
 */
package app.valvalio

import androidx.recyclerview.widget.RecyclerView
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioFragment

class ChatScrollListener(private val valvaLioFragment: ValvaLioFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        valvaLioFragment.valvaLioVm.onEvent(ValvaLioEvent.HideKeyboard)
    }
}
