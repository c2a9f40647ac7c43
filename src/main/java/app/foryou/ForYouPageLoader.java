/*
 * Coroutine step that merges one page of popular characters into ForYouViewModel's state flow.
 * create stores the response in listResponse on a fresh copy, and invoke runs that copy's
 * invokeSuspend at once and returns Unit. Page 1 replaces the character list, while later pages
 * are appended and deduplicated by id. Both branches update the state with a compare-and-set retry
 * that keeps the loading flag and the limit.
 */
package app.foryou;

import com.ralvitec.virtualcharacter.app.domain.entity.api.popular.DataPopularResponse;
import com.ralvitec.virtualcharacter.app.domain.entity.api.popular.ListPopularResponse;
import com.ralvitec.virtualcharacter.app.presentation.main.foryou.ForYouViewModel;

import java.util.ArrayList;
import java.util.HashSet;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ForYouPageLoader extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object listResponse;
   public final ForYouViewModel viewModel;

   public ForYouPageLoader(ForYouViewModel viewModel, Continuation continuation) {
      super(2, continuation);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      ForYouPageLoader loader = new ForYouPageLoader(this.viewModel, continuation);
      loader.listResponse = value;
      return loader;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      ForYouPageLoader loader = (ForYouPageLoader) this.create(value, (Continuation) continuation);
      Unit unit = Unit.INSTANCE;
      loader.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ListPopularResponse response = (ListPopularResponse) this.listResponse;
      int page = response.getPagination().getPage();
      ForYouViewModel viewModel = this.viewModel;
      if (page == 1) {
         // A large first page counts as several pages of ten items.
         if (response.getData().size() > 10) {
            // Example: 25 items give remainder 5, so page = 2 + 1 = 3; 20 items give 2; 10 or
            // fewer keep page 1.
            int remainder = response.getData().size() % 10;
            page = response.getData().size() / 10 + (remainder > 0 ? 1 : 0);
         }
         // haveMore compares the page from the response, not the adjusted count, with totalPages.
         MutableStateFlow state = viewModel._state;
         Object oldValue;
         // Retries until no other writer has changed the state between the read and the write, so
         // concurrent updates are not lost.
         do {
            oldValue = state.getValue();
         } while (!state.compareAndSet(oldValue,
               ((ForYouState) oldValue).copy(((ForYouState) oldValue).isLoading(), response.getData(), page,
               ((ForYouState) oldValue).getLimit(),
               response.getPagination().getPage() < response.getPagination().getTotalPages())));
      } else {
         // Append the new page, keeping only the first character for each id.
         Iterable combined = CollectionsKt.plus(((ForYouState) viewModel.getState().getValue()).getCharacter(), response.getData());
         // Existing characters come first in the combined list, so on an id clash the one already
         // shown is kept; for example, ids 1,2 plus new 2,3 give 1,2,3.
         HashSet seenIds = new HashSet();
         ArrayList uniqueItems = new ArrayList();
         for (Object element : combined) {
            int id = ((DataPopularResponse) element).getId();
            if (seenIds.add(id)) {
               uniqueItems.add(element);
            }
         }
         MutableStateFlow state = viewModel._state;
         Object oldValue;
         do {
            oldValue = state.getValue();
         } while (!state.compareAndSet(oldValue,
               ((ForYouState) oldValue).copy(((ForYouState) oldValue).isLoading(), uniqueItems, page,
               ((ForYouState) oldValue).getLimit(),
               response.getPagination().getPage() < response.getPagination().getTotalPages())));
      }
      return Unit.INSTANCE;
   }
}
