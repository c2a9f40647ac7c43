package util

/** utils.dp under the name the floating views call it by. */
object SizeUtils {
    fun toPx(dp: Int): Int = utils.dp(dp)
}
