package promotion

import app.offer.OfferType
import com.ralvitec.virtualcharacter.app.presentation.base.BaseMainActivity
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.holiday.DialogSaleHoliday
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.holiday.DialogSpecialForYouSale
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.option1.DialogLimitOfferSale
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.option2.DialogTalmeVik
import kotlinx.coroutines.flow.FlowCollector

/**
 * Acts on PromotionDialogVM's commands in the activity that asked for an offer: a found offer opens
 * the sale dialog of its type with the offer in it; a purchase of it shows the loading dialog.
 */
class PromotionCommandCollector(private val activity: BaseMainActivity<*>) : FlowCollector<PromotionCommand> {
    override suspend fun emit(value: PromotionCommand) {
        when (value) {
            is PromotionOffer -> when (value.offer.type) {
                OfferType.HOLIDAY_OFFER -> DialogSaleHoliday().also { it.offer = value.offer }.showInActivity(activity)
                OfferType.LIMITED_OFFER -> DialogLimitOfferSale().also { it.offer = value.offer }.showInActivity(activity)
                OfferType.BIG_SALE -> DialogTalmeVik().also { it.offer = value.offer }.showInActivity(activity)
                OfferType.NEW_USER_GEM_PACK -> DialogSpecialForYouSale().also { it.offer = value.offer }.showInActivity(activity)
            }
            ShowPromotion -> activity.showLoadingDialog()
            else -> Unit
        }
    }
}
