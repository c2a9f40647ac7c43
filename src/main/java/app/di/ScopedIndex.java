/*
 * Pairs a SwitchingProvider with an int index; both are final and set once when the object is
 * constructed.
 */
package app.di;

public final class ScopedIndex {
   public final int index;
   public final SwitchingProvider owner;

   public ScopedIndex(SwitchingProvider owner, int index) {
      this.index = index;
      this.owner = owner;
   }
}
