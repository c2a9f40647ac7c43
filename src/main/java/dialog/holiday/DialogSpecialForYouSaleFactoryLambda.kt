package dialog.holiday

class DialogSpecialForYouSaleFactoryLambda(
    val sale: DialogSpecialForYouSale,
) : () -> Any {
    /**
     * Takes the factory from the host activity, not from the dialog.
     */
    override fun invoke(): Any = sale.requireActivity().defaultViewModelProviderFactory
}
