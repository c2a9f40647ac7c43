/*
 * Like ValvaLioVMFunction1 but with no captured message: the Interaction argument alone goes to
 * onSystemLikeInteraction for kind 0 and onSystemHateInteraction for every other kind.
 */
package app.valvalio;

import com.ralvitec.virtualcharacter.app.domain.entity.cache.Interaction;
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM;

import app.functions.Function1;

public final class ValvaLioVMFunction1Interaction implements Function1 {
   
   public final int kind;
   public final ValvaLioVM viewModel;
   
   public ValvaLioVMFunction1Interaction(ValvaLioVM viewModel, int kindId) {
      this.kind = kindId;
      this.viewModel = viewModel;
   }
   
   @Override
   public final Object invoke(Object p1) {
      switch (this.kind) {
         case 0:
            return ValvaLioVM.onSystemLikeInteraction(this.viewModel, (Interaction) p1);
         default:
            return ValvaLioVM.onSystemHateInteraction(this.viewModel, (Interaction) p1);
      }
   }
}
