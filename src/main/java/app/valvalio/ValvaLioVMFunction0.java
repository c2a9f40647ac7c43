/*
 * A no-argument callback that runs one ValvaLioVM action picked by kind and returns whatever that
 * action returns.
 */
package app.valvalio;

import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM;

import hi.ClickCallback;
import kotlin.Unit;

public final class ValvaLioVMFunction0 implements ClickCallback {
   
   public final int kind;
   public final ValvaLioVM viewModel;
   
   public ValvaLioVMFunction0(ValvaLioVM viewModel, int kindId) {
      this.kind = kindId;
      this.viewModel = viewModel;
   }
   
   @Override
   public Object invoke() {
      // Kinds 0 to 10 each map to one static view model method and return its result directly.
      switch (this.kind) {
         case 0:
            return ValvaLioVM.resetUserBubbleState(this.viewModel);
         case 1:
            return ValvaLioVM.clearImageState(this.viewModel);
         case 2:
            return ValvaLioVM.clearTextState(this.viewModel);
         case 3:
            return ValvaLioVM.clearCharacterMessageState(this.viewModel);
         case 4:
            return ValvaLioVM.clearGiftState(this.viewModel);
         case 5:
            return ValvaLioVM.clearSystemState(this.viewModel);
         case 6:
            return ValvaLioVM.clearErrorState(this.viewModel);
         case 7:
            return ValvaLioVM.resetLoadingStateFirst(this.viewModel);
         case 8:
            return ValvaLioVM.clearLoadingState(this.viewModel);
         case 9:
            return ValvaLioVM.clearUserMessageState(this.viewModel);
         case 10:
            return ValvaLioVM.onShopClick(this.viewModel);
      }
      
      // Any kind outside 0 to 10, negative values included, falls through to here and sends two
      // events in order: ConfigRepository.INSTANCE first, then ReloadEvent.INSTANCE.
      ConfigRepository focusEvent = ConfigRepository.INSTANCE;
      ValvaLioVM vm = this.viewModel;
      vm.onEvent(focusEvent);
      vm.onEvent(ReloadEvent.INSTANCE);
      return Unit.INSTANCE;
   }
}
