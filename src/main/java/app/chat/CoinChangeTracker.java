/*
 * Changes the user's whole-coin balance by a fixed amount, reports the change to tracking and then
 * to the remote data source, all inside one coroutine body whose branch is chosen by kind. Both
 * branches read the current total from the session manager's preferences and compute the new
 * total. They pass the new total to refreshUser before checking anything. Only if the balance
 * actually moved do they log an event with amount, new balance, placement and reason, and then
 * call gemsUpdateAsync with the kind and the amount.
 */
package app.chat;

import com.core.adslib.sdk.ads.tracking.event.Tracking;

import app.remote.AuthManager;

// kind 0 spends coins, kind 1 earns them
public final class CoinChangeTracker extends kotlin.coroutines.jvm.internal.SuspendLambda implements hi.p_2 {
    /**
     * Picks the branch in create, invoke and invokeSuspend; any value other than 0 behaves as 1.
     */
    public final int kind;
    public final UserSessionManager sessionManager;
    public final int amount;
    public final String placement;
    public final String reason;

    public CoinChangeTracker(UserSessionManager sessionManager, int amount, String placement, String reason, kotlin.coroutines.Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.sessionManager = sessionManager;
        this.amount = amount;
        this.placement = placement;
        this.reason = reason;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        // Each copy keeps its kind as 0 or 1 so the chosen branch survives cloning; the incoming
        // value argument is ignored.
        switch (kind) {
            case 0:
                return new CoinChangeTracker(sessionManager, amount, placement, reason, completion, 0);
            default:
                return new CoinChangeTracker(sessionManager, amount, placement, reason, completion, 1);
        }
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) value;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
        // Both branches do the same thing: build a fresh copy through create and run its body
        // once, returning Unit.
        switch (kind) {
            case 0:
                {
                    CoinChangeTracker tracker = (CoinChangeTracker) create(scope, continuation);
                    kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    tracker.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    CoinChangeTracker tracker = (CoinChangeTracker) create(scope, continuation);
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
                    int beforeGem = sessionManager.rxPreferences.accumulateGems();
                    // Example: balance 50 and amount 10 give 40, which refreshUser stores before
                    // the check below.
                    int afterGem = beforeGem - amount;
                    sessionManager.refreshUser(afterGem);
                    // A positive amount passes; an amount of 0 or less leaves afterGem not below
                    // beforeGem, so nothing is logged or sent, although refreshUser has already
                    // run.
                    if (afterGem < beforeGem) {
                        Tracking.log("resource_spend", android.support.v4.media.session.a_2.c(new kotlin.Pair[]{
                                new kotlin.Pair("resource_type", "coin"),
                                new kotlin.Pair("resource_name", "coin"),
                                new kotlin.Pair("resource_amount", Integer.valueOf(amount)),
                                new kotlin.Pair("balance", Integer.valueOf(afterGem)),
                                new kotlin.Pair("placement", placement),
                                new kotlin.Pair("reason", reason)}));
                        AuthManager authManager = sessionManager.remoteDataSource;
                        authManager.gemsUpdateAsync(0, amount);
                    }
                    return unit;
                }
            default:
                {
                    kotlin.ResultKt.throwOnFailure(result);
                    int beforeGem = sessionManager.rxPreferences.accumulateGems();
                    // Example: balance 50 and amount 10 give 60.
                    int afterGem = beforeGem + amount;
                    sessionManager.refreshUser(afterGem);
                    // Only an amount of 0 skips the event and the remote update.
                    if (afterGem != beforeGem) {
                        Tracking.log("resource_earn", android.support.v4.media.session.a_2.c(new kotlin.Pair[]{
                                new kotlin.Pair("resource_type", "coin"),
                                new kotlin.Pair("resource_name", "coin"),
                                new kotlin.Pair("resource_amount", Integer.valueOf(amount)),
                                new kotlin.Pair("balance", Integer.valueOf(afterGem)),
                                new kotlin.Pair("placement", placement),
                                new kotlin.Pair("reason", reason)}));
                        AuthManager authManager = sessionManager.remoteDataSource;
                        // Passing 1 here matches the earn branch, as 0 matches the spend branch
                        // above.
                        authManager.gemsUpdateAsync(1, amount);
                    }
                    return unit;
                }
        }
    }
}
