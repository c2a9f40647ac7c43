/*
 * A single suspend-lambda class that runs one of three short actions, chosen by classId. A classId
 * of 0 clears the loading flag in ForYouViewModel's state, 1 calls a LevelDialogEvent and returns
 * its result, and any other value clears a ChatRepositoryImpl's cache. create makes a fresh
 * instance with the same target, and invoke runs that instance's invokeSuspend straight away.
 */
package app.foryou;

import app.chat.ChatRepositoryImpl;
import app.createcharacter.LevelDialogEvent;

import com.ralvitec.virtualcharacter.app.presentation.main.foryou.ForYouViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ForYouSuspendAction extends SuspendLambda implements Function1<Object, Object> {
   public final int classId;
   public final Object target;

   public ForYouSuspendAction(int classId, Object target, Continuation continuation) {
      super(1, continuation);
      this.classId = classId;
      this.target = target;
   }

   @Override
   public final Continuation create(Continuation continuation) {
      switch (this.classId) {
         case 0:
            // Each cast checks the target against the type its branch expects, so a mismatched
            // target fails here with ClassCastException.
            return new ForYouSuspendAction(0, (ForYouViewModel) this.target, continuation);
         case 1:
            return new ForYouSuspendAction(1, (LevelDialogEvent) this.target, continuation);
         default:
            // Any classId other than 0 or 1 is rebuilt as 2.
            return new ForYouSuspendAction(2, (ChatRepositoryImpl) this.target, continuation);
      }
   }

   @Override
   public final Object invoke(Object continuation) {
      switch (this.classId) {
         case 0: {
            ForYouSuspendAction action = (ForYouSuspendAction) this.create((Continuation) continuation);
            Unit unit = Unit.INSTANCE;
            action.invokeSuspend(unit);
            return unit;
         }
         case 1:
            // Only this branch returns what invokeSuspend produced; the other branches return
            // Unit.
            return ((ForYouSuspendAction) this.create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
         default: {
            ForYouSuspendAction action = (ForYouSuspendAction) this.create((Continuation) continuation);
            Unit unit = Unit.INSTANCE;
            action.invokeSuspend(unit);
            return unit;
         }
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Unit unit = Unit.INSTANCE;
      Object target = this.target;
      switch (this.classId) {
         case 0: {
            MutableStateFlow state = ((ForYouViewModel) target)._state;
            Object oldValue;
            // Copies the state with isLoading set to false and every other field unchanged,
            // retrying until the compare-and-set wins over concurrent writers.
            do {
               oldValue = state.getValue();
            } while (!state.compareAndSet(oldValue, ((ForYouState) oldValue).copy(false, ((ForYouState) oldValue).getCharacter(), ((ForYouState) oldValue).getPage(), ((ForYouState) oldValue).getLimit(), ((ForYouState) oldValue).getHaveMore())));
            return unit;
         }
         case 1:
            return ((LevelDialogEvent) target).invoke();
         default:
            ((ChatRepositoryImpl) target).cache.clear();
            return unit;
      }
   }
}
