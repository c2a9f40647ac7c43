/*
 * Applies a loaded category result to DiscoverViewModel as a two-argument suspend lambda. Variant
 * 0 publishes the full category list and, if the first entry has an id, selects that category
 * unless the current request already uses it. Variant 1 publishes the same data as the tag list
 * instead. DiscoverResourceCollector launches it with the result it collected, and the body casts
 * that ApiResult to CategoryResult, so any other ApiResult would make the cast throw
 * ClassCastException.
 */
package app.discover;

import androidx.lifecycle.MutableLiveData;

import kotlinx.coroutines.CoroutineScope;
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.category.CategoryResponse;
import com.ralvitec.virtualcharacter.app.presentation.main.discover.DiscoverViewModel;
import error.ApiResult;
import error.ApiResult.Success;
import hi.Function2;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CategoryLoadCoroutine extends SuspendLambda implements Function2 {
    /**
     * Selects the variant in create, invoke and invokeSuspend. create passes the same value on, so
     * a fresh instance behaves the same.
     */
    public final int $r8$classId;
    public final DiscoverViewModel $model;
    public final ApiResult $resource;

    public CategoryLoadCoroutine(DiscoverViewModel discoverViewModel, ApiResult apiResult, kotlin.coroutines.Continuation continuation, int i) {
        super(2, continuation);
        this.$r8$classId = i;
        this.$model = discoverViewModel;
        this.$resource = apiResult;
    }

    @Override // zh.BaseContinuationImpl
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.$r8$classId) {
            case 0:
                return new CategoryLoadCoroutine(this.$model, this.$resource, continuation, 0);
            default:
                return new CategoryLoadCoroutine(this.$model, this.$resource, continuation, 1);
        }
    }

    @Override // hi.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                CategoryLoadCoroutine categoryLoadCoroutine = (CategoryLoadCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                categoryLoadCoroutine.invokeSuspend(unit);
                return unit;
            default:
                CategoryLoadCoroutine categoryLoadCoroutine2 = (CategoryLoadCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                categoryLoadCoroutine2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override // zh.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        int intValue;
        int i = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        ApiResult apiResult = this.$resource;
        DiscoverViewModel discoverViewModel = this.$model;
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                // The category list is published before any selection happens, so observers see
                // the list even when the first id matches or is missing.
                discoverViewModel.getCategoryAll().setValue((List) ((Success) apiResult).data);
                // firstOrNull yields null for an empty list, and that skips selection just as a
                // first entry with no id does.
                CategoryResponse categoryResponse = (CategoryResponse) CollectionsKt.firstOrNull((List) ((Success) apiResult).data);
                Integer cateId = categoryResponse != null ? categoryResponse.getCateId() : null;
                if (cateId != null) {
                    intValue = cateId.intValue();
                    // The current id is read from the view model's state request at this moment.
                    // For example, with a first id of 3, a current id of 3 sends nothing, while a
                    // current id of 5 or null sends CategorySelectEvent(3).
                    Integer num = ((DiscoverState) discoverViewModel.getState().getValue()).request.getCateId();
                    // only switch category when the first one differs from the current request
                    if (num == null || intValue != num.intValue()) {
                        discoverViewModel.onEvent(new DiscoverEvent.ClickItemCategory(cateId));
                    }
                }
                return unit;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Variant 1 only sets the tag list's MutableLiveData to the result data and makes
                // no category selection.
                kotlin.ResultKt.throwOnFailure(obj);
                ((MutableLiveData) discoverViewModel.getListTag()).setValue(((Success) apiResult).data);
                return unit;
        }
    }
}
