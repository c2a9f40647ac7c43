package callbacks

import android.content.Context
import android.widget.TextView
import app.helpers.LanguageManager
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.holiday.DialogSaleHoliday
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.holiday.DialogSpecialForYouSale
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.option1.DialogLimitOfferSale
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.option2.DialogTalmeVik
import kotlinx.coroutines.flow.FlowCollector
import promotion.PurchaseActionHolder

/**
 * Fills a sale dialog in the chosen language each time it changes (kind 22 holiday, 23 special for
 * you, 24 limited offer, 25 option 2): the offer's gems without and with the bonus, its price and
 * the buy button. The first-purchase dialogs (20, 21) show their fixed pack from their layout.
 */
class CollectorCallbacks(private val fragment: Any, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            22 -> (fragment as DialogSaleHoliday).run {
                showOffer(LanguageManager.attachLocale(requireContext()), offer, binding.gem1, binding.gem2, binding.price, binding.btnBuyOffer)
            }
            23 -> (fragment as DialogSpecialForYouSale).run {
                showOffer(LanguageManager.attachLocale(requireContext()), offer, binding.gem1, binding.gem2, binding.price, binding.btnBuyOffer)
            }
            24 -> (fragment as DialogLimitOfferSale).run {
                showOffer(LanguageManager.attachLocale(requireContext()), offer, binding.gem1, binding.gem2, binding.price, binding.btnBuyOffer)
            }
            25 -> (fragment as DialogTalmeVik).run {
                showOffer(LanguageManager.attachLocale(requireContext()), offer, binding.gem1, binding.gem2, binding.price, binding.btnBuyOffer)
            }
        }
    }

    private fun showOffer(context: Context, offer: PurchaseActionHolder?, gems: TextView, bonusGems: TextView, price: TextView, buy: TextView) {
        buy.text = context.getString(R.string.get_offer)
        val pack = offer?.subscription ?: return
        gems.text = pack.gemRewardNormal.toString()
        bonusGems.text = pack.gemReward.toString()
        price.text = pack.price
    }
}
