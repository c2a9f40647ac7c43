package dialog.holiday

class DialogSpecialForYouSaleStoreLambda(
    val sale: DialogSpecialForYouSale,
    val kind: Int,
) : () -> Any {
    /**
     * Kind 0 yields the activity's ViewModel store; any other kind yields its creation extras.
     */
    override fun invoke(): Any =
        when (kind) {
            0 -> sale.requireActivity().viewModelStore
            else -> sale.requireActivity().defaultViewModelCreationExtras
        }
}
