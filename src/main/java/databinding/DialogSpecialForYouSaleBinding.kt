package databinding

/**
 * dialog_sale_special_for_you holds the same views as dialog_sale_gems_holiday,
 * so one binding class serves both.
 */
typealias DialogSpecialForYouSaleBinding = DialogSaleGemsHolidayBinding
