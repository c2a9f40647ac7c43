package talmevik

import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.option2.DialogTalmeVik

// kind 0 supplies the activity's ViewModelStore, any other kind its default creation extras
internal class ActivityViewModelLambda(
    private val dialog: DialogTalmeVik,
    private val kind: Int
) : () -> Any? {
    /**
     * The activity is looked up on every call, so requireActivity throws if the dialog is detached
     * then.
     */
    override fun invoke(): Any? {
        return when(kind) {
            0 -> {
                dialog.requireActivity().viewModelStore
            }
            else -> {
                dialog.requireActivity().defaultViewModelCreationExtras
            }
        }
    }
}
