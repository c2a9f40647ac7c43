/*
 * Carries ValvaLioVM.updateLevelScoreChat across suspension: score and level are kept in fields,
 * label marks the step reached and result receives the value passed on resumption.
 */
package app.valvalio;

import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class UpdateLevelScoreContinuation extends ContinuationImpl {
   
   public Object result;
   
   public int score;
   
   public int level;
   
   public int label;
   
   public final ValvaLioVM viewModel;
   
   public UpdateLevelScoreContinuation(ValvaLioVM viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }
   
   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the high bit marks that the state machine is being resumed
      this.label |= Integer.MIN_VALUE;
      // The call resumes updateLevelScoreChat with this continuation.
      return this.viewModel.updateLevelScoreChat(0, 0, this);
   }
}
