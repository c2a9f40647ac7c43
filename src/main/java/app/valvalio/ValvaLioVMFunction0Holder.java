/*
 * Callback bound to one CharacterMessage that runs ValvaLioVM.copyCharacterText for kind 0,
 * copyCharacterErrorText for kind 1 and copySystemText otherwise.
 */
package app.valvalio;

import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM;

import hi.ClickCallback;
import app.model.chat.CharacterMessage;

public final class ValvaLioVMFunction0Holder implements ClickCallback {
   
   public final CharacterMessage  holder;
   
   public final int kind;
   public final ValvaLioVM viewModel;
   
   public ValvaLioVMFunction0Holder(ValvaLioVM viewModel,CharacterMessage   holder, int kindId) {
      this.kind = kindId;
      this.viewModel = viewModel;
      this.holder = holder;
   }
   
   @Override
   public Object invoke() {
      switch (this.kind) {
         case 0:
            return ValvaLioVM.copyCharacterText(this.viewModel,holder);
         case 1:
            return ValvaLioVM.copyCharacterErrorText(this.viewModel,holder);
         default:
            // Any kind other than 0 or 1, negative ones included, lands here.
            return ValvaLioVM.copySystemText(this.viewModel,holder);
      }
   }
}
