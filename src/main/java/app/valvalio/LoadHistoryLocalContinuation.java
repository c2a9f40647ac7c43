/*
 * Lets ValvaLioVM.loadHistoryLocal suspend and later resume. offset, result and label keep its
 * progress between suspension points.
 */
package app.valvalio;

import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class LoadHistoryLocalContinuation extends ContinuationImpl {
   public int offset;
   
   public Object result;
   
   public int label;
   
   public final ValvaLioVM viewModel;
   
   
   public LoadHistoryLocalContinuation(ValvaLioVM viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }
   
   
   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the high bit marks that the state machine is being resumed
      this.label |= Integer.MIN_VALUE;
      // Resuming re-enters loadHistoryLocal with this object, which carries the step recorded in
      // label.
      return this.viewModel.loadHistoryLocal(0, this);
   }
}
