/*
 * Runs one branch of a switch on the kind fixed at construction, each time invoke is called, and
 * casts the single target to whatever type that branch needs. The caller must pair kind and target
 * correctly, because a mismatch only shows up as a ClassCastException when invoke runs. Branches
 * that produce no value return Unit. The other branches return a label-built scope, a set of
 * members, or the target itself.
 */
package app.coroutines;

import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM;
import com.google.android.gms.internal.measurement.t4_2;

import kotlin.Unit;

import valvalio.ChatCommandSignal;

import functions.ClickCallback;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/* Function0 callbacks selected by kind: resume a waiting continuation, post a chat command, build a type-parameter scope, collect members by name, or return a fixed list. */
public final class ActionRunner implements ClickCallback {
    public final Object target;
    public final int kind;

    public ActionRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                kotlinx.coroutines.CancellableContinuation continuation = (kotlinx.coroutines.CancellableContinuation) this.target;
                // The isActive check skips a continuation that was cancelled or already resumed,
                // so a late or repeated invoke does nothing.
                if (continuation.isActive()) {
                    // Passing the bare Boolean counts as a successful Result, because Kotlin's
                    // Result is an inline class over its value.
                    continuation.resumeWith(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            }
            case 1:
                ((ValvaLioVM) this.target)._command.offer(ChatCommandSignal.INSTANCE);
                return Unit.INSTANCE;
            case 2: {
                descriptors.TypeParameterScopeSource source = (descriptors.TypeParameterScopeSource) this.target;
                kotlin.reflect.jvm.internal.impl.name.Name typeParameterName = source.name;
                String name = typeParameterName.asString();
                List upperBounds = source.typeParameter.getUpperBounds();
                // The label embeds the parameter name, so a type parameter named T gives "Scope
                // for type parameter T". The upper bounds list is passed along with it.
                Object scope = t4_2.b("Scope for type parameter " + name, upperBounds);
                return scope;
            }
            case 3: {
                descriptors.ContributedMemberScope memberScope = (descriptors.ContributedMemberScope) this.target;
                HashSet members = new HashSet();
                // allNames is called as a function and its result is cast to Set. Each name is
                // then looked up twice, once for functions and once for variables.
                Set allContainedClassifiers = (Set) memberScope.declarations.allNames.invoke();
                Iterator iterator = allContainedClassifiers.iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        Object element = iterator.next();
                        kotlin.reflect.jvm.internal.impl.name.Name memberName = (kotlin.reflect.jvm.internal.impl.name.Name) element;
                        kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation location = kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation.FOR_NON_TRACKED_SCOPE;
                        Collection collection = memberScope.getFunctions(memberName, location);
                        // Collecting into a HashSet drops a member that comes back more than once,
                        // by its equals and hashCode.
                        members.addAll(collection);
                        Collection collection2 = memberScope.getVariables(memberName, location);
                        members.addAll(collection2);
                    } else {
                        return members;
                    }
                }
            }
            default:
                // Any kind other than 0 to 3 treats the target as a ready list and returns it
                // unchanged.
                return (List) this.target;
        }
    }
}
