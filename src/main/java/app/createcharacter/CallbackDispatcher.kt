/*
 * One object implements many unrelated view, media and SDK callback interfaces, and the kind value
 * fixed at construction picks which static helper a callback forwards to. Each callback casts its
 * untyped argument to the type its helper expects, calls that helper and hands back the result
 * unchanged, so an argument of the wrong type fails with a cast exception. Callbacks without a
 * kind switch behave the same for every instance. The inset, conversion, frame-check, constructor
 * and gain callbacks branch on kind. The class holds no state besides kind.
 */
package app.createcharacter

import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup

import androidx.media3.common.DebugViewProvider
import androidx.media3.common.FlagSet
import androidx.media3.common.Player
import androidx.media3.common.audio.DefaultGainProvider
import androidx.media3.common.util.ListenerSet
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheKeyFactory
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.metadata.id3.Id3Decoder
import androidx.media3.extractor.mp3.Mp3Extractor

import com.applovin.impl.a3_2
import com.applovin.impl.h3_2
import com.applovin.impl.j3_2
import com.applovin.impl.q2_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.v4_2

import java.lang.reflect.Constructor

import kotlin.math.max

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener

// kind selects which of the callbacks below this instance performs.
class CallbackDispatcher(@JvmField val kind: Int) :
    OnApplyWindowInsetsListener,
    DebugViewProvider,
    ListenerSet.Event<Any?>,
    DefaultGainProvider.FadeProvider,
    CacheKeyFactory,
    ListenerSet.IterationFinishedEvent<Any?>,
    DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier,
    Id3Decoder.FramePredicate,
    zb.h_2,
    t.a_2,
    h3_2.a_2 {

    /**
     * Any kind other than 0 sets left and right padding to 0 and uses the b and d values read with
     * mask 7 as top and bottom padding. Kind 0 leaves padding alone and changes only the bottom
     * margin. The insets are returned unchanged, so nothing is marked consumed here.
     */
    override fun B(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (kind != 0) {
            val barsInsets = insets.a.f(7)
            v.setPadding(0, barsInsets.b, 0, barsInsets.d)
        } else {
            val imeInsets = insets.a.f(8)
            val systemBarsInsets = insets.a.f(7)
            // The cast requires a parent whose layout params support margins; otherwise it throws
            // ClassCastException.
            val layoutParams =
                v.layoutParams as ViewGroup.MarginLayoutParams
            // The margin clears the larger of the two bottom values plus 20 pixels: with d values
            // of 300 for mask 8 and 48 for mask 7, it becomes 300 + 20 = 320.
            layoutParams.bottomMargin = max(imeInsets.d, systemBarsInsets.d) + 20
            // Assigning the params back is what makes the view request a layout with the new
            // margin; changing the object alone would not.
            v.layoutParams = layoutParams
        }
        return insets
    }

    /**
     * Ignores kind and needs a non-null Long; any other value fails the cast before j3_2.b runs.
     */
    override fun a(longUs: Any?): Any? {
        val longUs1 = longUs as Long
        return j3_2.b(longUs1)
    }

    /**
     * The argument must be a v4_2. Kinds 15 and 17 through 28 each map to one conversion helper,
     * and every other kind, including 16, falls through to the last helper.
     */
    override fun apply(result: Any?): Any? {
        val result1 = result as v4_2
        val converted: Any? = when (kind) {
            15 -> a3_2.h(result1)
            17 -> q2_2.y(result1)
            18 -> q2_2.x(result1)
            19 -> q2_2.w(result1)
            20 -> q2_2.v(result1)
            21 -> q2_2.u(result1)
            22 -> com.applovin.impl.sdk.ad.b_2.H(result1)
            23 -> com.applovin.impl.sdk.ad.b_2.I(result1)
            24 -> com.applovin.impl.sdk.ad.b_2.G(result1)
            25 -> com.applovin.impl.sdk.ad.b_2.u(result1)
            26 -> com.applovin.impl.sdk.ad.b_2.F(result1)
            27 -> com.applovin.impl.sdk.ad.b_2.y(result1)
            28 -> com.applovin.impl.sdk.ad.b_2.D(result1)
            else -> AppLovinNativeAdImpl.u(result1)
        }
        return converted
    }

    override fun b(e: Exception?) {
        // Failures are ignored.
    }

    /**
     * Ignores kind and defers to the interface's static c helper for the given spec.
     */
    override fun buildCacheKey(dataSpec: DataSpec?): String {
        return CacheKeyFactory.c(dataSpec)
    }

    /**
     * Kind 11 checks frames through the ID3 decoder helper, and every other kind uses the MP3
     * extractor helper. The five arguments pass through unchanged either way.
     */
    override fun evaluate(
        header: Int,
        frameId0: Int,
        frameId1: Int,
        frameId2: Int,
        frameId3: Int
    ): Boolean {
        val frameId01 = frameId0
        val retVal: Boolean
        when (kind) {
            11 -> {
                retVal = Id3Decoder.a(header, frameId01, frameId1, frameId2, frameId3)
            }
            else -> {
                retVal = Mp3Extractor.b(header, frameId01, frameId1, frameId2, frameId3)
            }
        }
        return retVal
    }

    /**
     * Kind 9 takes b and every other kind takes c from the extractors factory. The nullable return
     * passes straight through.
     */
    override fun getConstructor(): Constructor<*>? {
        val constructor: Constructor<*>? = when (kind) {
            9 -> DefaultExtractorsFactory.b()
            else -> DefaultExtractorsFactory.c()
        }
        return constructor
    }

    override fun getDebugPreviewSurfaceView(width: Int, height: Int): SurfaceView? {
        return DebugViewProvider.a(width, height)
    }

    /**
     * Kinds 3, 4 and 5 each select one gain helper, and any other kind selects the fourth. All of
     * them receive the same two time arguments, so kind alone decides the curve.
     */
    override fun getGainFactorAt(timeUs: Long, timelineDurationUs: Long): Float {
        val retVal: Float =
            when (kind) {
                3 -> DefaultGainProvider.d(timeUs, timelineDurationUs)
                4 -> DefaultGainProvider.c(timeUs, timelineDurationUs)
                5 -> DefaultGainProvider.b(timeUs, timelineDurationUs)
                else -> DefaultGainProvider.a(timeUs, timelineDurationUs)
            }
        return retVal
    }

    /**
     * The listener set runs this once per registered listener; a listener that is not a
     * Player.Listener fails the cast.
     */
    override fun invoke(input: Any?) {
        (input as Player.Listener).onRenderedFirstFrame()
    }

    /**
     * Runs when an iteration of events finishes, handing each analytics listener and the
     * accumulated flags to the collector's p0 helper.
     */
    override fun invoke(input: Any?, eventFlags: FlagSet) {
        DefaultAnalyticsCollector.p0(input as AnalyticsListener, eventFlags)
    }
}
