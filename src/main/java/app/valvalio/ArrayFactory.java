package app.valvalio;

import com.ralvitec.virtualcharacter.app.domain.entity.api.ApiProcessingState;

import kotlinx.coroutines.flow.Flow;
import hi.ClickCallback;

/**
 * Supplies a new, empty array with one slot per source flow. Kind 1 gives an ApiProcessingState
 * array; every other kind gives an Object array.
 */
public final class ArrayFactory implements ClickCallback {
   public final int kind;
   public final Flow[] sourceArray;
   
   public ArrayFactory(Flow[] flows, int kindId) {
      this.kind = kindId;
      this.sourceArray = flows;
   }
   
   // Creates an empty array sized like the source array; the element type depends on the kind
   @Override
   public Object invoke() {
      switch (kind) {
         case 0:
            return new Object[sourceArray.length];
         case 1:
            return new ApiProcessingState[sourceArray.length];
         default:
            return new Object[sourceArray.length];
      }
   }
}
