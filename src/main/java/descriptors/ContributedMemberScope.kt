package descriptors

import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

/**
 * kotlin-reflect's enum entry scope as ActionRunner 3 reads it: the entry class's member names
 * (declarations.allNames) and the scope's functions and variables by name.
 */
class ContributedMemberScope(@JvmField val declarations: MemberNames, private val scope: MemberScope) {
    fun getFunctions(name: Name, location: LookupLocation) = scope.getContributedFunctions(name, location)
    fun getVariables(name: Name, location: LookupLocation) = scope.getContributedVariables(name, location)
}

/** The enum entry class's lazy member names. */
class MemberNames(@JvmField val allNames: () -> Set<Name>)
