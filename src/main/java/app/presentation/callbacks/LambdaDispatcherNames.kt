package app.presentation.callbacks

import android.view.View
import androidx.core.graphics.Insets
import androidx.navigation.NavController
import app.reflect.PrivateAccess
import app.ui.binding.ReportUserEvent
import com.core.adslib.sdk.ads.AdManager
import databinding.OnboardNativeFullBinding
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlinx.coroutines.flow.MutableStateFlow

// Names that LambdaDispatcher's cases call, joined to the members they stand for.

/** The insets' sides (left, top, right, bottom) as the insets cases read them. */
internal val Insets.a: Int get() = left
internal val Insets.b: Int get() = top
internal val Insets.c: Int get() = right
internal val Insets.d: Int get() = bottom

/** The image screen's content is its layout's root. */
internal val ReportUserEvent.content: View get() = root

/** The onboarding pager (`vp`). */
internal val OnboardNativeFullBinding.viewPager get() = vp

internal fun AdManager.getInterAdOnboard() = interAdOnboard

/** The store's back press: the nav controller (IapActivity's navControllerLazy) goes back a page. */
internal fun Any?.n(): Boolean = (this as NavController).popBackStack()

/** A state flow's value setter. */
internal fun <T> MutableStateFlow<T>.j(value: T) {
    this.value = value
}

/** The type's string of one argument (the standard library's own, private `asString`). */
@Suppress("INVISIBLE_REFERENCE")
internal fun TypeReference.Companion.a(type: TypeReference, projection: KTypeProjection): String =
    PrivateAccess.call(type, TypeReference::class.java, "asString", arrayOf(KTypeProjection::class.java), projection) as String
