/*
 * Pairs an abstract drag-callback contract for subclasses with a companion of static helpers. The
 * companion's text routine walks characters from a start index and adds to six running costs for
 * each one. After each step it asks computeCeilings which cost is lowest once rounded up. The
 * other helpers act on views (margins, visibility, edge snapping, insets), colors, a ZIP file's
 * end record, files, JSON, navigation types, Kotlin type projections and Result failures.
 * isColorLight reuses a scratch array kept in m0.a_2.a, and each margin helper edits the view's
 * existing layout params in place before assigning them back.
 */
package app.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import app.helpers.GradientApplier
import app.subscription.ui.SubscriptionInit
import com.google.android.gms.internal.ads.b0_2
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.graphics.Insets
import com.google.android.material.resources.MaterialAttributes
import com.google.common.util.concurrent.ListenableFuture
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.VersionRequirementTable
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedType
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructorImpl
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructorKt
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import kotlin.reflect.jvm.internal.impl.types.IndexedParametersSubstitution
import kotlin.reflect.jvm.internal.impl.types.LazyWrappedType
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution
import kotlin.reflect.jvm.internal.impl.types.Variance
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.zip.ZipException
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.ceil
import androidx.navigation.NavType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParserException

/**
 * Subclasses must supply the capture, clamp, position, release and drag-state callbacks; both
 * drag-range queries return 0 and onViewCaptured does nothing unless overridden.
 */
abstract class ViewHelper {

    abstract fun onViewDragStateChanged(state: Int)

    abstract fun onViewPositionChanged(changedView: View, left: Int, top: Int)

    abstract fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float)

    abstract fun tryCaptureView(pointerId: Int, view: View): Boolean

    abstract fun clampViewPositionHorizontal(left: Int, child: View): Int

    abstract fun clampViewPositionVertical(top: Int, child: View): Int

    open fun getViewHorizontalDragRange(view: View): Int {
        return 0
    }

    open fun getViewVerticalDragRange(): Int {
        return 0
    }

    open fun onViewCaptured(pointerId: Int, view: View) {
    }

    companion object {
        const val STATE_IDLE = 0

        // Rounds the scores up into [ceilings], marks every minimal one in [counts] and returns the minimum.
        fun computeCeilings(scores: FloatArray, ceilings: IntArray, counts: ByteArray): Int {
            // The six entries are checked in order, and finding a smaller ceiling clears earlier
            // marks, so at the end exactly the indices holding the minimum are 1. Example: scores
            // 1.2, 2.0, 0.5, 3.0, 1.0, 0.1 give ceilings 2, 2, 1, 3, 1, 1, return 1 and mark
            // indices 2, 4 and 5.
            counts.fill(0)
            var minCeiling = Int.MAX_VALUE
            for (i in 0 until 6) {
                val ceiling = ceil(scores[i].toDouble()).toInt()
                ceilings[i] = ceiling
                if (minCeiling > ceiling) {
                    counts.fill(0)
                    minCeiling = ceiling
                }
                if (minCeiling == ceiling) {
                    counts[i] = counts[i].plus(1).toByte()
                }
            }
            return minCeiling
        }

        // Scores six modes over the characters from [start] on and returns the index of the cheapest one.
        fun findBreakPosition(src: CharSequence, start: Int, paintWidth: Int): Int {
            // With nothing left to scan, paintWidth is returned unchanged.
            if (start >= src.length) {
                return paintWidth
            }
            // paintWidth indexes the six costs, so it must be 0 to 5. That index starts at 0 and
            // the rest start one unit higher, with index 5 a quarter above the others unless it is
            // the chosen one. For 0, the other entries start at 1.
            val scores = if (paintWidth == 0) {
                floatArrayOf(0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.25f)
            } else {
                val values = floatArrayOf(1.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.25f)
                values[paintWidth] = 0.0f
                values
            }

            var counter = 0
            while (true) {
                val currentIndex = start + counter
                // Input ran out. A tie for the lowest rounded cost goes to 0 first, then a sole
                // minimum at 5, 4, 2 or 3 in that order, and any other tie yields 1.
                if (currentIndex == src.length) {
                    val counts = ByteArray(6)
                    val ceilings = IntArray(6)
                    val minCeiling = computeCeilings(scores, ceilings, counts)

                    var totalCount = 0
                    for (i in 0 until 6) {
                        totalCount += counts[i]
                    }

                    if (ceilings[0] == minCeiling) {
                        return 0
                    }
                    if (totalCount == 1 && counts[5] > 0) {
                        return 5
                    }
                    if (totalCount == 1 && counts[4] > 0) {
                        return 4
                    }
                    if (totalCount == 1 && counts[2] > 0) {
                        return 2
                    }
                    if (totalCount == 1 && counts[3] > 0) {
                        return 3
                    }
                    return 1
                }
                val c = src[currentIndex]
                counter++
                
                if (isDigit(c)) {
                    scores[0] += 0.5f
                } else if (isLatin1High(c)) {
                    // Any other character first rounds the cost up, so a lone pending digit counts
                    // as a whole unit: after "1" (0.5), an "A" gives ceil(0.5) + 1 = 2. A
                    // character from U+0080 to U+00FF adds 2 instead of 1.
                    scores[0] = ceil(scores[0].toDouble()).toFloat() + 2.0f
                } else {
                    scores[0] = ceil(scores[0].toDouble()).toFloat() + 1.0f
                }
                
                // Index 1 charges two thirds for a space, a digit or an uppercase letter, eight
                // thirds for U+0080 to U+00FF and four thirds otherwise; index 2 does the same
                // with lowercase letters.
                if (c == ' ' || (c in '0'..'9') || (c in 'A'..'Z')) {
                    scores[1] += 0.6666667f
                } else if (isLatin1High(c)) {
                    scores[1] += 2.6666667f
                } else {
                    scores[1] += 1.3333334f
                }
                
                if (c == ' ' || (c in '0'..'9') || (c in 'a'..'z')) {
                    scores[2] += 0.6666667f
                } else if (isLatin1High(c)) {
                    scores[2] += 2.6666667f
                } else {
                    scores[2] += 1.3333334f
                }
                
                // Index 3 charges two thirds for the isLineBreakSafe set, thirteen thirds for
                // U+0080 to U+00FF and ten thirds otherwise.
                if (isLineBreakSafe(c)) {
                    scores[3] += 0.6666667f
                } else if (isLatin1High(c)) {
                    scores[3] += 4.3333335f
                } else {
                    scores[3] += 3.3333333f
                }
                
                // Index 4 charges three quarters for ' ' through '^', seventeen quarters for the
                // high range and thirteen quarters otherwise.
                if (c in ' '..'^') {
                    scores[4] += 0.75f
                } else if (isLatin1High(c)) {
                    scores[4] += 4.25f
                } else {
                    scores[4] += 3.25f
                }
                
                // Index 5 costs exactly one per character, whatever the character is.
                scores[5] += 1.0f
                
                // No decision is made until at least four characters have been charged.
                if (counter < 4) {
                    continue
                }
                
                val ceilings = IntArray(6)
                val counts = ByteArray(6)
                computeCeilings(scores, ceilings, counts)
                
                var totalCount = 0
                for (i in 0 until 6) {
                    totalCount += counts[i]
                }

                // Index 0 wins outright only when it is strictly below all five others. For
                // example, "1234" from index 0 with paintWidth 0 ends at ceilings 2, 4, 4, 4, 4, 6
                // and returns 0.
                if (ceilings[0] < ceilings[5] && ceilings[0] < ceilings[1] && ceilings[0] < ceilings[2] && ceilings[0] < ceilings[3] && ceilings[0] < ceilings[4]) {
                    return 0
                }
                
                // Leaving the loop falls through to the final return of 5.
                if (ceilings[5] < ceilings[0]) {
                    break
                }
                // If none of 1 to 4 is at the minimum, the minimum sits at 5 or at 0 tied with 5,
                // and 5 is chosen.
                if (counts[1] + counts[2] + counts[3] + counts[4] == 0) {
                    return 5
                }
                // A sole minimum at 4, 2 or 3 is taken, checked in that order.
                if (totalCount == 1 && counts[4] > 0) {
                    return 4
                }
                if (totalCount == 1 && counts[2] > 0) {
                    return 2
                }
                if (totalCount == 1 && counts[3] > 0) {
                    return 3
                }
                // Index 1 needs a lead of more than one whole unit over 0, 2, 4 and 5, and then
                // must be below 3 or tied with it; otherwise scanning continues.
                val secondMinValue = ceilings[1] + 1
                if (secondMinValue < ceilings[0] && secondMinValue < ceilings[5] && secondMinValue < ceilings[4] && secondMinValue < ceilings[2]) {
                    if (ceilings[1] < ceilings[3]) {
                        return 1
                    }
                    if (ceilings[1] == ceilings[3]) {
                        // On a tie with 3, the scan starts one past the next unread character. The
                        // first carriage return, '*' or '>' picks 3, and the first character
                        // outside isLineBreakSafe, or the end of input, picks 1. Spaces, digits
                        // and uppercase letters are skipped.
                        var secondaryCounter = start + counter + 1
                        while (true) {
                            if (secondaryCounter >= src.length) {
                                return 1
                            }
                            val nextChar = src[secondaryCounter]
                            if (nextChar == '\r' || nextChar == '*' || nextChar == '>') {
                                return 3
                            }
                            if (!isLineBreakSafe(nextChar)) {
                                return 1
                            }
                            secondaryCounter++
                        }
                    }
                }
            }
            
            // Reached only through the break above, when index 5 rounds below index 0.
            return 5
        }

        fun isDigit(c: Char): Boolean = c in '0'..'9'

        fun isLatin1High(c: Char): Boolean = c in '\u0080'..'\u00ff'

        /**
         * Carriage return, '*', '>', space, digits and uppercase letters; index 3 is charged least
         * for these.
         */
        fun isLineBreakSafe(c: Char): Boolean {
            return c == '\r' || c == '*' || c == '>' || c == ' ' ||
                    (c in '0'..'9') || (c in 'A'..'Z')
        }

        @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
        @JvmStatic
        fun throwIfFailure(result: Any?) {
            // Result.Failure is the stdlib's internal box for a failed Result, reachable here only
            // through the suppressed visibility checks. Any other value, including null, passes
            // without effect.
            if (result is Result.Failure) {
                throw result.exception
            }
        }

        fun <T> runBlockingInterruptible(block: suspend CoroutineScope.() -> T): T {
            // Clears the calling thread's interrupt flag first, so an interrupt raised before this
            // call does not cancel the blocking wait that follows.
            Thread.interrupted()
            return runBlocking(EmptyCoroutineContext) { block() }
        }

        fun applyGradientColors(size: Float, textView: TextView, colors: IntArray) {
            // post queues the applier on the view's message queue, so it runs later on the view's
            // thread rather than within this call.
            textView.post(GradientApplier(size, textView, colors))
        }

        fun setBottomMargin(bottomMargin: Int, view: View) {
            // The cast throws ClassCastException when the params are of a type without margins;
            // null params leave the view untouched.
            var params = view.layoutParams as ViewGroup.MarginLayoutParams?
            if (params != null) {
                // Left, top and right are read back from the same params object, so only the
                // bottom margin changes.
                val leftMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
                val topMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                val rightMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
                params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
                // Reassigning the params makes the view request a new layout with the edited
                // margins.
                view.setLayoutParams(params)
            }
        }

        fun setTopMargin(topMargin: Int, view: View) {
            var params = view.layoutParams as ViewGroup.MarginLayoutParams?
            if (params != null) {
                // Same pattern as setBottomMargin, keeping every margin except the top one.
                val leftMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
                val rightMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
                val bottomMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
                params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
                view.setLayoutParams(params)
            }
        }

        fun setMarginsWithStartEnd(view: View, start: Int, top: Int, end: Int, bottom: Int) {
            var params = view.layoutParams as ViewGroup.MarginLayoutParams?
            if (params != null) {
                val leftMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
                val rightMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
                // Left and right are written back unchanged. The start and end values set next
                // take precedence over them once the layout direction is resolved.
                params.setMargins(leftMargin, top, rightMargin, bottom)
                params.marginStart = start
                params.marginEnd = end
                view.setLayoutParams(params)
            }
        }

        fun animateToEdge(width: Int, view: View) {
            val viewWidth = view.width
            val xPos = view.x
            // Half the width in whole pixels; with width / 2 below, both halves use integer
            // division.
            val measuredWidth = viewWidth / 2
            // One density-independent pixel converted to pixels with the system display density,
            // used as a gap from either edge.
            val threshold = 1.toDouble().toFloat() * Resources.getSystem().displayMetrics.density
            
            // Snaps to the side that holds the view's center. With width 1080, view width 200 and
            // density 3, x 300 gives 400 < 540 and moves to 3, while x 500 gives 600 and moves to
            // 1080 - 200 - 3 = 877.
            val targetX = if (xPos + measuredWidth < width / 2) {
                threshold
            } else {
                (width - viewWidth).toFloat() - threshold
            }
            
            // Animates only the x property, over 300 ms with a decelerating curve.
            view.animate().x(targetX).setDuration(300L).setInterpolator(DecelerateInterpolator()).start()
        }

        /** Hands [block] the view and the system bars' insets each time the window's insets reach it. */
        fun applySystemWindowInsets(view: View, block: (View, Insets) -> Unit) =
            view.setWindowInsetsListener { insets -> block(view, insets) }

        fun setWindowInsetsListener(view: View, updateUI: Function1<*, *>) {
            @Suppress("UNCHECKED_CAST")
            view.setWindowInsetsListener(updateUI as (Insets) -> Any?)
        }

        fun layerColors(alpha: Float, backgroundColor: Int, overlayColor: Int): Int {
            // The overlay's own alpha is scaled by alpha and rounded, so 200 at 0.5 gives 100.
            // That value and the overlay go to m0.a_2.d, and its result and the background go to
            // m0.a_2.b.
            return m0.a_2.b(m0.a_2.d(overlayColor, Math.round(Color.alpha(overlayColor) * alpha)), backgroundColor)
        }

        fun withAlpha(targetColor: Int, alpha: Int): Int {
            // Scales the existing alpha by alpha/255 with integer division; for example, alpha 200
            // and 128 give 25600 / 255 = 100.
            return m0.a_2.d(targetColor, Color.alpha(targetColor) * alpha / 255)
        }

        // A failing host completes the result with its exception.
        fun produceResult(host: CallbackToFutureAdapter.Resolver<Any?>): ListenableFuture<Any?> =
            CallbackToFutureAdapter.getFuture(host)

        @Throws(IOException::class)
        fun readEndOfCentralDirectory(raf: RandomAccessFile): b0_2 {
            // 22 bytes is the size of an end record with no trailing comment, so this is the
            // latest position at which the record can start.
            val fileSize = raf.length()
            var searchOffset = fileSize - 22

            // A file shorter than that cannot hold the record.
            if (searchOffset < 0) {
                throw ZipException("File too short to be a zip file: ${raf.length()}")
            }

            // The signature lies within the last 22 + 65536 bytes.
            val endSignature = Integer.reverseBytes(0x06054b50)
            // The lower bound is clamped at offset 0 for files smaller than the window.
            val minSearch = if (fileSize - 22 - 65536 < 0) 0 else (fileSize - 22 - 65536)

            // Steps backward one byte at a time from the end, so the match nearest the end of the
            // file is the one used.
            while (searchOffset >= minSearch) {
                raf.seek(searchOffset)
                // readInt reads big-endian while ZIP fields are little-endian, which is why the
                // signature and the values below are byte-reversed.
                if (raf.readInt() == endSignature) {
                    raf.skipBytes(2) // diskNumber
                    raf.skipBytes(2) // centralDirDisk
                    raf.skipBytes(2) // entriesForThisDisk
                    raf.skipBytes(2) // totalEntries

                    val locator = b0_2(0)
                    // In the ZIP layout these are the central directory's size and then its
                    // offset. Each is an unsigned 32-bit value, widened to Long by the mask so
                    // that values above 2^31 stay positive.
                    locator.b = Integer.reverseBytes(raf.readInt()).toLong() and 0xFFFFFFFFL
                    locator.a = Integer.reverseBytes(raf.readInt()).toLong() and 0xFFFFFFFFL

                    return locator
                }
                searchOffset--
            }

            // Every candidate offset in the window was tried without a match.
            throw ZipException("End Of Central Directory signature not found")
        }

        fun moveFile(from: File, toFile: File): Boolean {
            try {
                // REPLACE_EXISTING overwrites a file already at the target. Any IOException
                // becomes false, while other exceptions still propagate.
                Files.move(from.toPath(), toFile.toPath(), StandardCopyOption.REPLACE_EXISTING)
                return true
            } catch (e: IOException) {
                return false
            }
        }

        @Throws(JSONException::class)
        fun getOptionalString(name: String, json: JSONObject): String? {
            // An absent name yields null instead of getString's JSONException; a present name is
            // still read through getString.
            return if (json.has(name)) json.getString(name) else null
        }

        fun resolveColorAttr(context: Context, resId: Int, defaultColor: Int): Int {
            // resolve gives null when the theme does not define the attribute, and that case falls
            // back to defaultColor.
            val typedValue = MaterialAttributes.resolve(context, resId)
            val color = if (typedValue != null) {
                // A nonzero resourceId means the attribute points at a color resource, which is
                // loaded through ContextCompat; zero means the color is stored inline in data.
                if (typedValue.resourceId != 0) {
                    androidx.core.content.ContextCompat.getColor(context, typedValue.resourceId)
                } else {
                    typedValue.data
                }
            } else null
            return color ?: defaultColor
        }

        fun resolveThemeColor(colorRes: Int, view: View): Int {
            val context = view.context
            // Unlike resolveColorAttr, there is no fallback here: a missing attribute throws, with
            // the view's class name in the message.
            val typedValue = MaterialAttributes.resolveTypedValueOrThrow(view.context, colorRes, view.javaClass.canonicalName)
            
            return if (typedValue.resourceId != 0) {
                androidx.core.content.ContextCompat.getColor(context, typedValue.resourceId)
            } else {
                typedValue.data
            }
        }

        // Light means a relative luminance (Y of CIE XYZ) above 0.5.
        fun isColorLight(color: Int): Boolean {
            // Fully transparent black is never light; for any other value, the alpha channel is
            // ignored.
            if (color == 0) return false
            
            // The scratch array comes from m0.a_2.a and is created and stored there on first use,
            // so later calls reuse it.
            val tempXyz = m0.a_2.a.get() as DoubleArray? ?: DoubleArray(3).also { m0.a_2.a.set(it) }
            
            val r = Color.red(color) / 255.0
            val g = Color.green(color) / 255.0
            val b = Color.blue(color) / 255.0

            if (tempXyz.size != 3) {
                throw IllegalArgumentException("outXyz must have a length of 3.")
            }

            // Each channel is converted from sRGB to linear light with the standard piecewise
            // curve.
            val rLinear = if (r < 0.04045) r / 12.92 else Math.pow((r + 0.055) / 1.055, 2.4)
            
            val gLinear = if (g < 0.04045) g / 12.92 else Math.pow((g + 0.055) / 1.055, 2.4)
            
            val bLinear = if (b < 0.04045) b / 12.92 else Math.pow((b + 0.055) / 1.055, 2.4)
            
            tempXyz[0] = 100.0 * (0.4124 * rLinear + 0.3576 * gLinear + 0.1805 * bLinear)
            tempXyz[1] = 100.0 * (0.2126 * rLinear + 0.7152 * gLinear + 0.0722 * bLinear)
            tempXyz[2] = 100.0 * (0.0193 * rLinear + 0.1192 * gLinear + 0.9505 * bLinear)
            
            // Only the Y row decides the answer. White gives 100 and is light, while grey 0x808080
            // linearizes to about 0.216 and is not.
            val y = tempXyz[1] / 100.0
            return y > 0.5
        }

        fun getRequirements(table: ProtoBuf.VersionRequirementTable): VersionRequirementTable {
            // An empty table maps to the shared VersionRequirementTable.EMPTY instead of a new instance.
            val tables: VersionRequirementTable.Companion = VersionRequirementTable.Companion
            return if (table.requirementCount == 0) {
                tables.getEMPTY()
            } else {
                tables.create(table)
            }
        }

        fun enable(view: ImageView) {
            view.isEnabled = true
        }

        fun disable(view: ImageView) {
            view.isEnabled = false
        }

        fun throwIllegalCharacter(ch: Char) {
            val hexStr = Integer.toHexString(ch.toInt())
            // Pads the hex code to four digits; a Char never exceeds 0xFFFF, so the substring
            // bounds stay valid. For example, 'é' gives "Illegal character: é (0x00e9)".
            val paddedHex = "0000".substring(0, 4 - hexStr.length) + hexStr
            val message = "Illegal character: " + ch + " (0x" + paddedHex + ")"
            throw IllegalArgumentException(message)
        }

        fun setInvisible(view: View) {
            // 4 is View.INVISIBLE: the view is hidden but still takes up layout space.
            view.visibility = 4
        }

        fun setVisible(view: View) {
            // 0 is View.VISIBLE.
            view.visibility = 0
        }

        fun setInvisibleIf(view: View, invisible: Boolean) {
            if (invisible) setInvisible(view) else setVisible(view)
        }

        fun setGoneIf(view: View, gone: Boolean) {
            if (gone) setGone(view) else setVisible(view)
        }

        fun setGone(view: View) {
            // 8 is View.GONE: the view is hidden and takes no layout space.
            view.visibility = 8
        }

        @Throws(XmlPullParserException::class)
        fun resolveNavType(value: TypedValue, found: NavType<Any>?, expectedNavType: NavType<Any>, typeName: String?, foundType: String): NavType<Any> {
            // A type found earlier must match the expected one exactly, or parsing fails with the
            // raw data in the message. When none was found, the expected type is returned.
            if (found != null && found != expectedNavType) {
                val message = "Type is " + typeName + " but found " + foundType + ": " + value.data
                throw XmlPullParserException(message)
            }
            return found ?: expectedNavType
        }

        fun substituteTypes(type: TypeSubstitution): TypeSubstitution {
            if (type is IndexedParametersSubstitution) {
                val newArguments = ArrayList<TypeProjection>()
                val projectionArgs = type.arguments
                val typeParams = type.parameters
                // zip stops at the shorter list, so any extra arguments or parameters are dropped.
                val pairs = projectionArgs.zip(typeParams)
                
                for ((proj, typeParam) in pairs) {
                    newArguments.add(substituteProjection(proj, typeParam))
                }
                val finalArgs: List<TypeProjection> = newArguments
                // The substitution is rebuilt with the converted projections and true as the third
                // argument.
                return IndexedParametersSubstitution(typeParams, finalArgs.toTypedArray(), true)
            }
            // Any other substitution is wrapped by the capturing helper, also with true.
            return CapturedTypeConstructorKt.wrapWithCapturingSubstitution(type, true)
        }

        // A non-invariant projection is kept as it is when its variance matches the parameter's, else captured.
        fun substituteProjection(proj: TypeProjection, typeParam: TypeParameterDescriptor?): TypeProjection {
            // Without a parameter, or for an invariant projection, the projection is returned as
            // it is.
            if (typeParam == null || proj.projectionKind == Variance.INVARIANT) {
                return proj
            }
            
            val descriptorVariance = typeParam.variance
            val starHolder = if (descriptorVariance == proj.projectionKind) {
                if (proj.isStarProjection) {
                    // A star projection with matching variance becomes a lazily computed type
                    // built by SubscriptionInit(proj, 4). NO_LOCKS means the computation has no
                    // synchronization around it.
                    val lazyValue = LazyWrappedType(LockBasedStorageManager.NO_LOCKS, SubscriptionInit(proj, 4))
                    return TypeProjectionImpl(lazyValue)
                }
                // Otherwise the projection's own type is rewrapped, and the one-argument
                // TypeProjectionImpl makes it invariant.
                val factory = proj.type
                return TypeProjectionImpl(factory)
            } else {
                // On a variance mismatch, the projection is captured as a non-nullable
                // CapturedType with empty attributes, then wrapped invariantly below.
                val projectionCapture = CapturedTypeConstructorImpl(proj)
                val attributes: TypeAttributes.Companion = TypeAttributes.Companion
                CapturedType(proj, projectionCapture, false, attributes.getEmpty())
            }
            
            return TypeProjectionImpl(starHolder)
        }

        @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
        @JvmStatic
        fun toFailure(exception: Throwable): Any {
            // Boxes the exception the way a failed Result stores it, so that throwIfFailure
            // rethrows it.
            return Result.Failure(exception)
        }
    }
}
