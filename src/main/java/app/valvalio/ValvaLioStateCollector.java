/*
 * Collects values from three flows into the view model, with kind deciding how each value is used.
 * Kinds 0 and 1 put a character detail or a chat session into _state by replacing the whole state
 * object, and any other kind turns the result of a chat delete into a DeleteChatResult sent on
 * _command. The state updates never suspend, while the command send may.
 */
package app.valvalio;

import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.CharacterDetailLocal;
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.ChatSessionDetail;
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import error.ApiResult;
import error.ApiResult.Success;
import error.ApiResult.Loading;
import error.ErrorResult;

public final class ValvaLioStateCollector implements FlowCollector {
   
   public final ValvaLioVM viewModel;
   
   public final int kind;
   
   public ValvaLioStateCollector(ValvaLioVM viewModel, int kindId) {
      this.kind = kindId;
      this.viewModel = viewModel;
   }
   
   @Override
   public final Object emit(Object value, Continuation continuation) {
      boolean updated;
      switch (this.kind) {
         case 0: {
            CharacterDetailLocal character = (CharacterDetailLocal) value;
            // _state is read as a StateFlow but must be a MutableStateFlow at runtime, or the cast
            // below throws.
            StateFlow state = this.viewModel._state;
            MutableStateFlow flow;
            
            // retry until the state is swapped without a concurrent change
            do {
               flow = (MutableStateFlow) state;
               Object value2 = flow.getValue();
               ValvaLioState valvaLioState = (ValvaLioState) value2;
               ValvaLioState valvaLioState2 = ValvaLioState.copy( valvaLioState ,false, null, character, null, null, null, 123);
               // A failed compareAndSet means another writer changed the state after getValue;
               // rebuilding from a fresh read keeps that change instead of overwriting it.
               updated = flow.compareAndSet(value2, valvaLioState2);
            } while (!updated);
            
            return Unit.INSTANCE;
         }
         case 1: {
            ChatSessionDetail chatSession = (ChatSessionDetail) value;
            StateFlow state2 = this.viewModel._state;
            MutableStateFlow flow;
            
            do {
               flow = (MutableStateFlow) state2;
               Object value3 = flow.getValue();
               ValvaLioState valvaLioState3 = (ValvaLioState) value3;
               // Same loop as kind 0, with the chat session placed in the new state instead of the
               // character.
               ValvaLioState valvaLioState22 = ValvaLioState.copy( valvaLioState3,false, null, null, null, chatSession, null, 111);
               updated = flow.compareAndSet(value3, valvaLioState22);
            } while (!updated);
            
            return Unit.INSTANCE;
         }
         default: {
            ApiResult result = (ApiResult) value;
            // A Loading result sends nothing and just returns Unit.
            if (!(result instanceof Loading)) {
               if (result instanceof Success) {
                  DeleteChatResult deleteResult = new DeleteChatResult(true);
                  Object emitted = this.viewModel._command.send(deleteResult, continuation);
                  // If send has to suspend, returning COROUTINE_SUSPENDED hands that suspension up
                  // to the flow, which later resumes through the given continuation.
                  if (emitted == CoroutineSingletons.COROUTINE_SUSPENDED) {
                     return emitted;
                  }
               } else {
             
                  // Only Success, ErrorResult and Loading are handled; any other ApiResult subtype
                  // throws here.
                  if (!(result instanceof ErrorResult)) {
                     throw new androidx.fragment.app.i0_2(0);
                  }
                  
                  DeleteChatResult deleteResult = new DeleteChatResult(false);
                  Object emitted = this.viewModel._command.send(deleteResult, continuation);
                  if (emitted == CoroutineSingletons.COROUTINE_SUSPENDED) {
                     return emitted;
                  }
               }
            }
            
            return Unit.INSTANCE;
         }
      }
   }
}
