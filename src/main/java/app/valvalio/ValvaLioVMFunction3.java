package app.valvalio;

import android.view.View;

import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM;

import app.functions.ThreeArgFunction;
import app.model.chat.CharacterImage;
import app.model.chat.CharacterVideo;

/**
 * Three-argument click callback; the captured object is used as a CharacterImage for kind 0 and as
 * a CharacterVideo otherwise, so it must match the kind it was built with.
 */
public final class ValvaLioVMFunction3 implements ThreeArgFunction {
   
   public final Object image;
   
   public final int kind;
   
   public final ValvaLioVM viewModel;
   
   public ValvaLioVMFunction3(ValvaLioVM viewModel, Object obj, int kindId) {
      this.kind = kindId;
      this.viewModel = viewModel;
      this.image = obj;
   }
   
   @Override
   public Object invoke(Object p1, Object p2, Object p3) {
      switch (this.kind) {
         case 0:
            CharacterImage image = (CharacterImage) this.image;
            View view =(View) p1;
            CharacterImage  item = (CharacterImage )p2;
            // Kind 0 takes view, image and position in that order, and the position is unboxed so
            // null throws NullPointerException.
            int position = (Integer) p3;
            return ValvaLioVM.onImageItemClick(this.viewModel,image, view, item, position);
         default:
            CharacterVideo video = (CharacterVideo) this.image;
            View view2 = (View) p1;
            // For videos the Integer comes second and the item third, so callers must not reuse
            // kind 0's argument order.
            int ordinal = (Integer) p2;
            CharacterVideo item2 = (CharacterVideo) p3;
            return ValvaLioVM.onVideoClick(this.viewModel, video, view2, ordinal, item2);
      }
   }
}
