/*
 * Collects ApiResult values for DiscoverViewModel and reacts according to their type. Loading and
 * error results are only logged. A CategoryResult is handed to CategoryLoadCoroutine, run through
 * bl.g0_2.B with gl.p_2.a. Any other type throws. The $r8$classId given at construction is passed
 * on as the coroutine's variant, so collector 0 updates the category list and selection while
 * collector 1 updates the tag list.
 */
package app.discover;

import com.ralvitec.virtualcharacter.app.presentation.main.discover.DiscoverViewModel;
import kotlinx.coroutines.flow.FlowCollector;
import error.ApiResult;
import error.ApiResult.Success;
import error.ApiResult.Loading;
import error.ErrorResult;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DiscoverResourceCollector implements FlowCollector {
    /**
     * Value 0 pairs with CategoryLoadCoroutine variant 0; any other value uses variant 1.
     */
    public final int $r8$classId;
    public final DiscoverViewModel this$0;

    public DiscoverResourceCollector(DiscoverViewModel discoverViewModel, int i) {
        this.$r8$classId = i;
        this.this$0 = discoverViewModel;
    }

    @Override // app.coroutines2.FlowCollector
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        int i = this.$r8$classId;
        DiscoverViewModel discoverViewModel = this.this$0;
        // Unit is returned unless the category call hands back COROUTINE_SUSPENDED, in which case
        // that marker is returned instead.
        Object result = Unit.INSTANCE;
        switch (i) {
            case 0: {
                ApiResult apiResult = (ApiResult) obj;
                if (apiResult instanceof Loading) {
                    tm.d_2 logger = tm.d_2.a;
                    logger.i("DiscoverViewModel");
                    logger.d("Loading");
                } else if (apiResult instanceof Success) {
                    kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                    // The collector's own continuation is passed through to the call together with
                    // the new coroutine instance.
                    Object contextResult = bl.g0_2.B(gl.p_2.a, new CategoryLoadCoroutine(discoverViewModel, apiResult, null, 0), continuation);
                    if (contextResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        result = contextResult;
                    }
                } else {
                    // A result that is neither loading, category nor error ends collection with an
                    // exception rather than being ignored.
                    if (!(apiResult instanceof ErrorResult)) {
                        throw new androidx.fragment.app.i0_2(0);
                    }
                    tm.d_2 logger = tm.d_2.a;
                    logger.i("DiscoverViewModel");
                    logger.d("Error");
                }
                return result;
            }
            default: {
                // Handled the same way as case 0; only the variant passed to CategoryLoadCoroutine
                // differs.
                ApiResult apiResult = (ApiResult) obj;
                if (apiResult instanceof Loading) {
                    tm.d_2 logger = tm.d_2.a;
                    logger.i("DiscoverViewModel");
                    logger.d("Loading");
                } else if (apiResult instanceof Success) {
                    kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                    Object contextResult = bl.g0_2.B(gl.p_2.a, new CategoryLoadCoroutine(discoverViewModel, apiResult, null, 1), continuation);
                    if (contextResult == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        result = contextResult;
                    }
                } else {
                    if (!(apiResult instanceof ErrorResult)) {
                        throw new androidx.fragment.app.i0_2(0);
                    }
                    tm.d_2 logger = tm.d_2.a;
                    logger.i("DiscoverViewModel");
                    logger.d("Error");
                }
                return result;
            }
        }
    }
}
