/*
 * Collects pairs of a bottom sheet behavior and a list, and on each emission sets whether the
 * sheet can be dragged. It holds no state, so the single INSTANCE can serve every collection.
 */
package app.presentation.mediacharacter;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class BottomSheetVisibilityCollector implements FlowCollector {
    public static final BottomSheetVisibilityCollector INSTANCE = new BottomSheetVisibilityCollector();

    @Override
    public final Object emit(
            Object obj,
            Continuation continuation) {
        // The value must be a Pair with the behavior first and a List second; any other shape
        // throws ClassCastException.
        Pair pair = (Pair) obj;
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) pair.getFirst();
        List list = (List) pair.getSecond();
        // A null behavior is skipped. Otherwise the sheet drags exactly when the list is empty.
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setDraggable(list.isEmpty());
        }
        return Unit.INSTANCE;
    }
}
