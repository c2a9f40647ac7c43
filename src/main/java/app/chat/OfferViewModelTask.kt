package app.chat

import com.core.adslib.sdk.iap.inapp.util.QUtils
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The store's loader start ([kind] 0): the saved store config sets the offers' indices and rewards (OfferViewModel.load). */
class OfferViewModelTask(val vm: OfferViewModel, val completion: Continuation<*>?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.load(QUtils.getIAPConfig(vm.applicationContext))
    }
}
