/*
 * Picks one element from a list given an integer. Modes 0 to 3 take a list of GemSubscription and
 * an index; any higher mode takes a list of UserLocal and an id. invoke reads the arguments in the
 * order its mode expects, stores them in a fresh instance with the same mode, and runs
 * invokeSuspend on it. The four subscription modes behave the same and differ only in the mode
 * value they carry.
 */
package app.chat;

import com.ralvitec.virtualcharacter.app.domain.entity.GemSubscription;
import com.ralvitec.virtualcharacter.app.domain.entity.cache.UserLocal;

import app.ui.ViewHelper;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class SubscriptionPicker extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final int mode;
    public List items;
    public int index;

    /**
     * The first argument is the arity passed to SuspendLambda; invoke always passes 3, for the two
     * values and the continuation.
     */
    public SubscriptionPicker(int i, int mode, Continuation continuation) {
        super(i, continuation);
        this.mode = mode;
    }

    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i;

        int intValue;
        List list;
        Continuation continuation;

        SubscriptionPicker picker;

        switch (this.mode) {
            case 0:
                // Any Number is accepted and cut to an int, so 2.7 gives index 2.
                i = ((Number) obj).intValue();
                list = (List) obj2;
                continuation = (Continuation) obj3;

                picker = new SubscriptionPicker(3, 0, continuation);
                picker.index = i;
                picker.items = list;
                break;

            case 1:
                i = ((Number) obj).intValue();
                list = (List) obj2;
                continuation = (Continuation) obj3;

                picker = new SubscriptionPicker(3, 1, continuation);
                picker.index = i;
                picker.items = list;
                break;

            case 2:
                i = ((Number) obj).intValue();
                list = (List) obj2;
                continuation = (Continuation) obj3;

                picker = new SubscriptionPicker(3, 2, continuation);
                picker.index = i;
                picker.items = list;
                break;

            case 3:
                i = ((Number) obj).intValue();
                list = (List) obj2;
                continuation = (Continuation) obj3;

                picker = new SubscriptionPicker(3, 3, continuation);
                picker.index = i;
                picker.items = list;
                break;
            default:
                // In this mode the list comes first and the id second, the reverse of modes 0 to
                // 3. Passing them the other way round fails on the casts.
                list = (List) obj;
                intValue = ((Number) obj2).intValue();
                continuation = (Continuation) obj3;

                picker = new SubscriptionPicker(3, 4, continuation);
                picker.items = list;
                picker.index = intValue;
                break;
        }

        return picker.invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {


        int intValue;
        List list;
        Object obj2 = null;

        // Modes 0-3 pick the subscription at the index, falling back to the last one
        switch (this.mode) {
            case 0:
                intValue = this.index;
                list = this.items;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewHelper.throwIfFailure(obj);
                // getOrNull returns null for a negative or too large index, and lastOrNull then
                // gives the last subscription. Example: with three subscriptions, index 1 gives
                // the second, index 5 gives the third, and an empty list gives null.
                obj2 = (GemSubscription) CollectionsKt.getOrNull(list, intValue);
                // A null element stored at a valid index also falls back to the last subscription.
                if (obj2 == null) {
                    obj2 = (GemSubscription) CollectionsKt.lastOrNull(list);
                }
                break;
            case 1:
                intValue = this.index;
                list = this.items;
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewHelper.throwIfFailure(obj);
                // Same index lookup and last-element fallback as mode 0.
                obj2 = (GemSubscription) CollectionsKt.getOrNull(list, intValue);
                if (obj2 == null) {
                    obj2 = (GemSubscription) CollectionsKt.lastOrNull(list);
                }
                break;
            case 2:
                intValue = this.index;
                list = this.items;
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewHelper.throwIfFailure(obj);
                obj2 = (GemSubscription) CollectionsKt.getOrNull(list, intValue);
                if (obj2 == null) {
                    obj2 = (GemSubscription) CollectionsKt.lastOrNull(list);
                }
                break;
            case 3:
                intValue = this.index;
                list = this.items;
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewHelper.throwIfFailure(obj);
                obj2 = (GemSubscription) CollectionsKt.getOrNull(list, intValue);
                if (obj2 == null) {
                    obj2 = (GemSubscription) CollectionsKt.lastOrNull(list);
                }
                break;
            default:
                // Finds the user whose id equals the index
                Iterable<UserLocal> items = this.items;
                Object item = null;
                intValue = this.index;
                CoroutineSingletons status = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewHelper.throwIfFailure(obj);
                // The search is linear and stops at the first user with a matching id. Example:
                // ids 4, 7, 7 with id 7 give the first of the two matching users; no match gives
                // null.
                Iterator itemList = items.iterator();


                while (true) {
                    if (itemList.hasNext()) {
                        item = itemList.next();

                        UserLocal user = (UserLocal) item;
                        if (user.getId() == intValue) {
                            break;
                        }
                    } else {
                        item = null;
                        break;
                    }
                }


                // The user mode returns here directly and never reaches the subscription return
                // below.
                return item;

        }
        return obj2;

    }
}
