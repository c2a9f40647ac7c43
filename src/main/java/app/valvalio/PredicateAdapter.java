/*
 * Adapts a Function1 to java.util.function.Predicate.
 */
package app.valvalio;

import java.util.function.Predicate;

import app.functions.Function1;

public final class PredicateAdapter implements Predicate {
   
   public final Function1 predicate;
   
   public final int kind;
   
   public PredicateAdapter(Function1 predicate, int kindId) {
      this.kind = kindId;
      this.predicate = predicate;
   }
   
   @Override
   public final boolean test(Object t) {
      boolean result;
      // Every kind takes the same path: the function is cast to MessageItemPredicateFunction, so
      // any other Function1 throws ClassCastException, and its Boolean result is unboxed.
      switch (this.kind) {
         case 0:
            result = (Boolean)
                  ((MessageItemPredicateFunction)predicate).invoke(t);
            break;
         case 1:
            result = (Boolean)
                  ((MessageItemPredicateFunction)predicate).invoke(t);
            break;
         default:
            result = (Boolean)
                  ((MessageItemPredicateFunction)predicate).invoke(t);
         
      }
      return result;
   }
}
