package app.foryou;

import androidx.fragment.app.i0_2;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ForYouFlowCollector implements FlowCollector {
   // No value is ever expected from this flow; any emission fails.
   @Override
   public final Object emit(Object value, Continuation continuation) {
      // A null value raises i0_2 with 0; any other value raises ClassCastException.
      if (value == null) {
         throw new i0_2(0);
      }
      throw new ClassCastException();
   }
}
