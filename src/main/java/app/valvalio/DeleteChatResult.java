/*
 * Command carrying whether a chat delete worked; ValvaLioStateCollector sends true for a Success
 * result and false for an ErrorResult.
 */
package app.valvalio;

public final class DeleteChatResult extends ValvaLioCommand {
   
   public final boolean success;
   
   
   public DeleteChatResult(boolean success) {
      this.success = success;
   }
   
   
   @Override
   public boolean equals(Object other) {
      // Equal only to another DeleteChatResult with the same flag, which keeps equals in step with
      // hashCode.
      if (this != other) {
         if (other instanceof DeleteChatResult) {
            DeleteChatResult that = (DeleteChatResult)other;
            if (this.success == that.success) {
               return true;
            }
         }
         
         return false;
      } else {
         return true;
      }
   }
   
   @Override
   public int hashCode() {
      return Boolean.hashCode(this.success);
   }
   
   @Override
   public String toString() {
      return "DeleteChatResult(success=" + this.success + ")";
   }
}
