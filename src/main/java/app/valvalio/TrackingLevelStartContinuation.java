/*
 * Holds the state of ValvaLioVM.trackingLevelStart while it is suspended; score, trackingLevel and
 * levelName are kept here, label tracks the step and result the value it resumes with.
 */
package app.valvalio;

import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class TrackingLevelStartContinuation extends ContinuationImpl {
   
   public Object result;
   
   public int score;
   
   public int trackingLevel;
   
   public String levelName;
   
   public int label;
   
   public final ValvaLioVM viewModel;
   
   public TrackingLevelStartContinuation(ValvaLioVM viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }
   
   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the high bit marks that the state machine is being resumed
      this.label |= Integer.MIN_VALUE;
      // Resumption goes back through trackingLevelStart with this object, so the method sees its
      // own saved fields.
      return this.viewModel.trackingLevelStart(0, 0, null, this);
   }
}
