package app.discover

import com.ralvitec.virtualcharacter.app.presentation.main.discover.BottomSheetFilter

// mode 0 reports the selected ids to the view model, any other mode updates the style list
class BottomSheetSelectionHandler(private val filter: BottomSheetFilter, private val mode: Int) :
    Function1<List<Any?>?, Unit> {
    override fun invoke(list: List<Any?>?) {
        when (mode) {
            // Mode 0 requires a non-null list; a null value throws NullPointerException.
            0 -> filter.viewModel.onEvent(SetFilterTagTemp(list!!.map { it as Int }))
            else -> filter.styleAdapter.submitList(list)
        }
    }
}
