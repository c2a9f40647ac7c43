/*
 * Command asking for the media of a character in a chat; two commands are equal only when both
 * idChat and idCharacter match.
 */
package app.valvalio;

import app.background.AdLogger;

public final class LoadMediaCharacter extends ValvaLioCommand {
  
   public final int idChat;
   public final int idCharacter;
   
   public LoadMediaCharacter(int idChat, int idCharacter) {
      this.idChat = idChat;
      this.idCharacter = idCharacter;
   }
   
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LoadMediaCharacter)) {
         return false;
      } else {
         LoadMediaCharacter that = (LoadMediaCharacter)other;
         if (this.idChat != that.idChat) {
            return false;
         } else {
            return this.idCharacter == that.idCharacter;
         }
      }
   }
   
   @Override
   public int hashCode() {
      // Integer.hashCode returns the value itself, so idChat 2 with idCharacter 5 gives 2*31+5 =
      // 67, while the swapped pair gives 5*31+2 = 157.
      return Integer.hashCode(this.idCharacter) + Integer.hashCode(this.idChat) * 31;
   }
   
   @Override
   public String toString() {
      return AdLogger.format(this.idChat, "LoadMediaCharacter(idChat=", ", idCharacter=", this.idCharacter, ")");
   }
}
