/*
 * Wraps one call to ValvaLioVM.addCharacterLoading in a Kotlin suspending lambda. create copies
 * the captured view model and chat type into a fresh instance tied to a new continuation, invoke
 * builds that instance and runs its body, and invokeSuspend does the work without ever suspending.
 */
package app.valvalio;

import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.ChatType;
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import app.functions.Function1;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import app.ui.ViewHelper;

public final class CharacterLoadingSuspendLambda extends SuspendLambda implements Function1<Object, Object> {
   
   public final ChatType chatType;
   
   public final ValvaLioVM viewModel;
   
   
   public CharacterLoadingSuspendLambda(ValvaLioVM viewModel, ChatType chatType, Continuation completion) {
      // Arity 1 matches invoke, whose single argument is the continuation.
      super(1, completion);
      this.viewModel = viewModel;
      this.chatType = chatType;
   }
   
   
   @Override
   public final Continuation create(Continuation completion) {
      return new CharacterLoadingSuspendLambda(this.viewModel, this.chatType, completion);
   }
   
   @Override
   public final Object invoke(Object p1) {
      // Each call makes a new instance, so one lambda can be invoked more than once without
      // sharing coroutine state.
      CharacterLoadingSuspendLambda lambda = (CharacterLoadingSuspendLambda)create((Continuation)p1);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }
   
   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // An exception thrown here stops the method before the view model is touched.
      ViewHelper.throwIfFailure(result);
      ValvaLioVM valvaLioVM = this.viewModel;
      ChatType chatType = this.chatType;
      // image-only chats show the image loading placeholder
      boolean isImage =  chatType instanceof ChatType.OnlyImage || chatType instanceof ChatType.OnlyImageCache;
      valvaLioVM.addCharacterLoading(isImage);
      return Unit.INSTANCE;
   }
}
