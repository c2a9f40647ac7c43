/*
 * Event naming one message by id; equals and hashCode both use only idMessage, so two events for
 * the same message act as the same key.
 */
package app.valvalio;

public final class LikeMessage extends ValvaLioEvent {
   
   public final long idMessage;
   
   
   public LikeMessage(long idMessage) {
      this.idMessage = idMessage;
   }
   
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LikeMessage)) {
         return false;
      } else {
         LikeMessage that = (LikeMessage)other;
         return this.idMessage == that.idMessage;
      }
   }
   
   @Override
   public int hashCode() {
      return Long.hashCode(this.idMessage);
   }
   
   @Override
   public String toString() {
      // The text is built by a shared helper from the id and the two fixed parts.
      return androidx.recyclerview.widget.j_2.i(this.idMessage, "LikeMessage(idMessage=", ")");
   }
}
