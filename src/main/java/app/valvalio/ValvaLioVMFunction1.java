/*
 * One-argument callback bound to a CharacterMessage: it casts the argument to Interaction and
 * passes both to onCharacterLikeInteraction for kind 0 or onCharacterHateInteraction for any other
 * kind.
 */
package app.valvalio;

import com.ralvitec.virtualcharacter.app.domain.entity.cache.Interaction;
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM;

import app.functions.Function1;
import app.model.chat.CharacterMessage;

public final class ValvaLioVMFunction1 implements Function1 {
   
   public final CharacterMessage  holder;
   
   public final int kind;
   public final ValvaLioVM viewModel;
   
   public ValvaLioVMFunction1(ValvaLioVM viewModel, CharacterMessage   holder, int kindId) {
      this.kind = kindId;
      this.viewModel = viewModel;
      this.holder = holder;
   }
   
   @Override
   public final Object invoke(Object p1) {
      switch (this.kind) {
         case 0:
            CharacterMessage  item = this.holder;
            // An argument that is not an Interaction throws ClassCastException; null passes the
            // cast and reaches the view model as null.
            Interaction interaction = (Interaction) p1;
            return ValvaLioVM.onCharacterLikeInteraction(this.viewModel,item, interaction);
         default:
            CharacterMessage  item2 = this.holder;
            Interaction interaction2 = (Interaction) p1;
            return ValvaLioVM.onCharacterHateInteraction(this.viewModel,item2, interaction2);
      }
   }
}
