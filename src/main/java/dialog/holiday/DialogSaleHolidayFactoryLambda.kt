package dialog.holiday

class DialogSaleHolidayFactoryLambda(
    val holiday: DialogSaleHoliday,
) : () -> Any {
    /**
     * Takes the factory from the host activity, not from the dialog.
     */
    override fun invoke(): Any = holiday.requireActivity().defaultViewModelProviderFactory
}
