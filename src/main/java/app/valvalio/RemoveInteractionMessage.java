/*
 * Event naming one message by id for removal of its interaction; equality and hash use only
 * idMessage, so two events for the same message compare equal.
 */
package app.valvalio;

public final class RemoveInteractionMessage extends ValvaLioEvent {
   
   public final long idMessage;
   
   
   public RemoveInteractionMessage(long idMessage) {
      this.idMessage = idMessage;
   }
   
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof RemoveInteractionMessage)) {
         return false;
      } else {
         RemoveInteractionMessage that = (RemoveInteractionMessage)other;
         return this.idMessage == that.idMessage;
      }
   }
   
   @Override
   public int hashCode() {
      return Long.hashCode(this.idMessage);
   }
   
   @Override
   public String toString() {
      // Built by the same helper LikeMessage uses, with this class's own prefix.
      return androidx.recyclerview.widget.j_2.i(this.idMessage, "RemoveInteractionMessage(idMessage=", ")");
   }
}
