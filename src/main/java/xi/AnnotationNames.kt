package xi

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationUtilKt
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationsImpl

/** kotlin-reflect's AnnotationUtil: a is createDeprecatedAnnotation (not for a property's accessors). */
object e_2 {
    fun a(builtIns: KotlinBuiltIns, message: String, replaceWith: String, level: String): AnnotationDescriptor =
        AnnotationUtilKt.createDeprecatedAnnotation(builtIns, message, replaceWith, level, false)
}

/** Annotations' companion: a is EMPTY (no annotations). */
object g_2 {
    val a: Annotations get() = AnnotationsImpl(emptyList())
}

/** AnnotationsImpl over the list (kind 0 is the only kind). */
@Suppress("UNUSED_PARAMETER")
fun i_2(annotations: List<AnnotationDescriptor>, kind: Int): Annotations = AnnotationsImpl(annotations)
