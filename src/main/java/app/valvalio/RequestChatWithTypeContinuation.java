/*
 * Saved state for ValvaLioVM.requestChatWithType, which keeps its locals in these fields across
 * suspension. label records the step reached and result holds the value delivered on resumption.
 */
package app.valvalio;

import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.ChatType;
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal;
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class RequestChatWithTypeContinuation extends ContinuationImpl {
   
   public CharacterLocal characterLocal;
   
   public ChatType chatType;
   
   public String message;
   
   public String title;
   
   public int position;
   
   public int count;
   
   public int index;
   
   public boolean isImage;
  
   public Object result;
   
   public int label;
   
   public final ValvaLioVM viewModel;
   
   public RequestChatWithTypeContinuation(ValvaLioVM viewModel, Continuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }
   
   
   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // the high bit marks that the state machine is being resumed
      this.label |= Integer.MIN_VALUE;
      // Resuming calls requestChatWithType again with this object as its continuation, so the call
      // goes on from the recorded step.
      return this.viewModel.requestChatWithType(null, 0, null, null, null, false, this);
   }
}
