/*
 * Two-argument callback over a captured CharacterImage; kind selects both the target method and
 * the expected argument order.
 */
package app.valvalio;

import android.view.View;

import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM;

import app.functions.Function2;
import app.model.chat.CharacterImage;

public final class ValvaLioVMFunction2 implements Function2 {
   
   public final CharacterImage  item;
   
   public final int kind;
   public final ValvaLioVM viewModel;
   
   public ValvaLioVMFunction2(ValvaLioVM viewModel,CharacterImage  item, int kindId) {
      this.kind = kindId;
      this.viewModel = viewModel;
	      this.item = item;
   }
   
   @Override
   public Object invoke(Object p1, Object p2) {
      switch (this.kind) {
         case 0:
            CharacterImage  it2 = (CharacterImage ) p1;
            // Kind 0 expects an image and then a boxed index; a null index throws
            // NullPointerException on unboxing.
            int index = (Integer) p2;
            return ValvaLioVM.onImageIndexClick(this.viewModel,item, it2, index);
         default:
            // Other kinds expect the view first and the image second, the reverse of kind 0's
            // layout.
            View view = (View) p1;
            CharacterImage image = (CharacterImage) p2;
            return ValvaLioVM.onCharacterImageTap(this.viewModel,item, view, image);
      }
   }
}
