package app.presentation.callbacks

import com.google.firebase.analytics.analytics
import com.google.firebase.Firebase
import com.ralvitec.virtualcharacter.app.domain.entity.UserData
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlin.coroutines.Continuation

/**
 * A screen's update by [kind]: 1 (splash) and 8 (main) collect the user's data and set it as the
 * analytics user properties (a user not cached yet gives null and sets nothing); 5 is the chat
 * screen's block, which shows the screen (its postponed enter transition) once its first state is in.
 */
class ScreenUpdateCollector(val target: Any?, val kind: Int) : FlowCollector<Any?>, suspend (CoroutineScope) -> Unit {
    constructor(kind: Int, target: Any?, completion: Continuation<*>?) : this(target, kind)

    override suspend fun emit(value: Any?) {
        val userData = value as UserData? ?: return
        with(Firebase.analytics) {
            setUserProperty("is_user_iap", userData.isUserIap.toString())
            setUserProperty("is_user_subscription", userData.isUserSubscription.toString())
            setUserProperty("language_app", userData.languageApp.languageCode)
        }
    }

    override suspend fun invoke(scope: CoroutineScope) {
        val fragment = target as ValvaLioFragment
        fragment.valvaLioVm.state.first()
        fragment.startPostponedEnterTransition()
    }
}
