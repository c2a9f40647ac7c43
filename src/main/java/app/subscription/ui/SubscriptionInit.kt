package app.subscription.ui

import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeProjection

/**
 * The lazy type that ViewHelper.substituteProjection wraps a star projection in (kind 4, the only
 * kind built): the projection's own type.
 */
class SubscriptionInit(private val projection: TypeProjection, private val kind: Int) : () -> KotlinType {
    override fun invoke(): KotlinType = projection.type
}
