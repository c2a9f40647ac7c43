/*
 * Moves a fractional chat-gem balance, kept under KEY_GEM_CHAT_CURRENT, by value. When the
 * rounded-up fraction pulls away from the stored whole-number total, it brings that total along
 * and logs a tracking event with placement ValvaLioFragment and reason CHAT. It then calls
 * gemsUpdateAsync with the whole-coin difference, not with value. The fraction is written with
 * apply, so the preference changes in memory at once and is persisted in the background. The spend
 * and earn branches use different thresholds, worked through below.
 */
package app.chat;

import android.content.SharedPreferences;

import com.core.adslib.sdk.ads.tracking.event.Tracking;

import app.helpers.SessionStore;
import app.remote.AuthManager;

// kind 0 consumes chat gems, kind 1 adds them; the whole-number balance follows the fractional one
public final class GemBalanceTracker extends kotlin.coroutines.jvm.internal.SuspendLambda implements hi.p_2 {
    public final int kind;
    public final UserSessionManager sessionManager;
    /**
     * Amount subtracted from or added to the fractional balance; it need not be a whole number.
     */
    public final double value;

    public GemBalanceTracker(UserSessionManager sessionManager, double value, kotlin.coroutines.Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.sessionManager = sessionManager;
        this.value = value;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        switch (kind) {
            case 0:
                return new GemBalanceTracker(sessionManager, value, completion, 0);
            default:
                return new GemBalanceTracker(sessionManager, value, completion, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
        // Both branches build a fresh copy through create and run its body once, returning Unit.
        switch (kind) {
            case 0:
                {
                    GemBalanceTracker tracker = (GemBalanceTracker) create(scope, continuation);
                    kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    tracker.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    GemBalanceTracker tracker = (GemBalanceTracker) create(scope, continuation);
                    kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    tracker.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (kind) {
            case 0:
                {
                    kotlin.ResultKt.throwOnFailure(result);
                    // Example: a stored 10.2 minus a value of 0.5 gives 9.7.
                    double currentGem = sessionManager.rxPreferences.getCurrentChatGems() - value;
                    SessionStore sessionStore = sessionManager.rxPreferences;
                    SharedPreferences.Editor editor = sessionStore.getPreferences().edit();
                    // Narrowed to float because SharedPreferences has no double setter, so small
                    // rounding errors can build up over many updates.
                    editor.putFloat("KEY_GEM_CHAT_CURRENT", (float) currentGem);
                    editor.apply();
                    // Rounding up means a partly spent coin still counts as held: 9.7 becomes 10.
                    int afterInt = (int) Math.ceil(currentGem);
                    int gems = sessionStore.accumulateGems() - afterInt;
                    // With a whole total of 10, a fraction of 9.7 rounds to 10 and gems is 0, so
                    // nothing happens. Once the fraction reaches 9.0 or below, afterInt is 9 and
                    // gems is 1, which refreshes the user, logs the event and sends that one coin.
                    if (gems > 0) {
                        sessionManager.refreshUser(afterInt);
                        Tracking.log("resource_spend", android.support.v4.media.session.a_2.c(new kotlin.Pair[]{
                                new kotlin.Pair("resource_type", "coin"),
                                new kotlin.Pair("resource_name", "coin"),
                                new kotlin.Pair("resource_amount", Integer.valueOf(gems)),
                                new kotlin.Pair("balance", Integer.valueOf(afterInt)),
                                new kotlin.Pair("placement", "ValvaLioFragment"),
                                new kotlin.Pair("reason", "CHAT")}));
                        AuthManager authManager = sessionManager.remoteDataSource;
                        authManager.gemsUpdateAsync(0, gems);
                    }
                    return unit;
                }
            default:
                {
                    kotlin.ResultKt.throwOnFailure(result);
                    // Example: a stored 10.2 plus a value of 1.5 gives 11.7.
                    double currentGem = sessionManager.rxPreferences.getCurrentChatGems() + value;
                    SessionStore sessionStore = sessionManager.rxPreferences;
                    SharedPreferences.Editor editor = sessionStore.getPreferences().edit();
                    editor.putFloat("KEY_GEM_CHAT_CURRENT", (float) currentGem);
                    editor.apply();
                    // The whole total rises only once the fraction exceeds it by more than one.
                    // With a total of 10, 11.7 passes and becomes ceil 12, a rise of 2, while 11.0
                    // does not pass.
                    if (currentGem > sessionStore.accumulateGems() + 1) {
                        int beforeInt = sessionStore.accumulateGems();
                        int afterInt = (int) Math.ceil(currentGem);
                        sessionManager.refreshUser(afterInt);
                        int gems = afterInt - beforeInt;
                        if (gems > 0) {
                            Tracking.log("resource_earn", android.support.v4.media.session.a_2.c(new kotlin.Pair[]{
                                    new kotlin.Pair("resource_type", "coin"),
                                    new kotlin.Pair("resource_name", "coin"),
                                    new kotlin.Pair("resource_amount", Integer.valueOf(gems)),
                                    new kotlin.Pair("balance", Integer.valueOf(afterInt)),
                                    new kotlin.Pair("placement", "ValvaLioFragment"),
                                    new kotlin.Pair("reason", "CHAT")}));
                            AuthManager authManager = sessionManager.remoteDataSource;
                            // The remote call receives the whole-coin step computed above, not
                            // value.
                            authManager.gemsUpdateAsync(1, gems);
                        }
                    }
                    return unit;
                }
        }
    }
}
