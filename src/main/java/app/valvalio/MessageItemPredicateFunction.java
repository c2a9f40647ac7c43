/*
 * Tests list items against one stored message by id, with kind choosing which item classes may
 * match. It returns a boxed Boolean, which PredicateAdapter unboxes so the check can serve as a
 * java.util.function.Predicate.
 */
package app.valvalio;

import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal;
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterImageBindableItem;
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterImageTempBindableItem;
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterMessageBindableItem;
import com.xwray.groupie.viewbinding.BindableItem;

import app.functions.Function1;

public final class MessageItemPredicateFunction implements Function1 {
   
   public final int kind;
   public final MessageLocal message;
   
   public MessageItemPredicateFunction(MessageLocal message, int kindId) {
      this.kind = kindId;
      this.message = message;
   }
   
   // Tells whether a list item shows the given message
   @Override
   public final Object invoke(Object p1) {
      BindableItem item = (BindableItem)p1;
      switch (this.kind) {
         case 0:
            // Kind 0 matches text message items only.
            return item instanceof CharacterMessageBindableItem
                  && ((CharacterMessageBindableItem)item).getCharacterMessage().getId() == this.message.getId();
         case 1:
            // Kind 1 matches temporary image items only; for message id 7, a text item with id 7
            // still gives false here.
            return item instanceof CharacterImageTempBindableItem
                  && ((CharacterImageTempBindableItem)item).getCharacterImage().getId() == this.message.getId();
         default:
            // Any other kind accepts a text item or a final image item with the same id; temporary
            // image items never match in this branch.
            return item instanceof CharacterMessageBindableItem
                  && ((CharacterMessageBindableItem)item).getCharacterMessage().getId() == this.message.getId()
                  || item instanceof CharacterImageBindableItem
                  && ((CharacterImageBindableItem)item).getCharacterImage().getId() == this.message.getId();
      }
   }
}
