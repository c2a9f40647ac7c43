/*
 * Wraps a one-argument function as a LiveData Observer and passes each changed value to it.
 * Equality and hash code follow the wrapped function, so two adapters around the same function
 * count as the same observer when one is added or removed.
 */
package app.discover

import androidx.lifecycle.Observer
import app.handlers.DispatchLambda
import kotlin.jvm.internal.FunctionAdapter
import app.observers.SearchChildCallback

@Suppress("UNCHECKED_CAST")
class ObserverFunctionAdapter private constructor(
    private val function: Function1<Any?, Any?>,
) : Observer<Any?>, FunctionAdapter {

    /**
     * The three public constructors each take one handler type and cast it to a generic
     * one-argument function.
     */
    constructor(function: DispatchLambda) : this(function as Function1<Any?, Any?>)

    constructor(function: BottomSheetSelectionHandler) : this(function as Function1<Any?, Any?>)

    constructor(function: SearchChildCallback) : this(function as Function1<Any?, Any?>)

    override fun equals(other: Any?): Boolean {
        // Any other object that is both an Observer and a FunctionAdapter is compared by its
        // function delegate.
        return if (other is Observer<*> && other is FunctionAdapter) {
            function == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = function.hashCode()

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
