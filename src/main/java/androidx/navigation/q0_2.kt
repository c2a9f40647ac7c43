package androidx.navigation

/**
 * NavOptions.Builder as the decompiled files fill it: [c] the destination to pop up to, [d] inclusive,
 * [e] its state saved, [f] to [i] the enter, exit, pop-enter and pop-exit animations; [a] builds.
 */
class q0_2 {
    @JvmField var c: Int = -1
    @JvmField var d: Boolean = false
    @JvmField var e: Boolean = false
    @JvmField var f: Int = -1
    @JvmField var g: Int = -1
    @JvmField var h: Int = -1
    @JvmField var i: Int = -1

    // The slide animations of app.helpers.applySlideAnimations.
    fun applySlideAnimations() {
        f = com.ralvitec.virtualcharacter.app.R.anim.slide_in_right
        g = com.ralvitec.virtualcharacter.app.R.anim.slide_out_left
        h = com.ralvitec.virtualcharacter.app.R.anim.slide_in_left
        i = com.ralvitec.virtualcharacter.app.R.anim.slide_out_right
    }

    fun a(): NavOptions = NavOptions.Builder().setPopUpTo(c, d, e)
        .setEnterAnim(f).setExitAnim(g).setPopEnterAnim(h).setPopExitAnim(i).build()
}
