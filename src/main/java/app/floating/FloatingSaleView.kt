/*
 * Shows a floating sale badge on top of OtherOnboardFragmentComponent. loadImage chooses between a
 * holiday and a normal sale drawable and loads it through Glide, with each side sized by
 * SizeUtils.toPx(120).
 */
package app.floating

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import app.ui.bottomsheet.OtherOnboardFragmentComponent
import app.ui.binding.ViewFloatingSaleBinding
import com.bumptech.glide.Glide
import com.ralvitec.virtualcharacter.app.R
import com.orhanobut.hawk.Hawk
import imaging.ScaleOptions
import util.SizeUtils

class FloatingSaleView(activity: FragmentActivity) : OtherOnboardFragmentComponent(activity) {
    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        return ViewFloatingSaleBinding.inflate(inflater, this, false)
    }

    override fun loadImage() {
        // A missing key reads as false, so a user with no stored purchase counts as not having
        // bought.
        val hasPurchasedHoliday = Hawk.get("_KEY_HAS_PURCHASED_HOLIDAY", false)
        Glide.with(context).asDrawable()
            .load(
                if (HolidayEvents.isHolidayEventActive() && !hasPurchasedHoliday) {
                    R.drawable.img_sale_christmas
                } else {
                    R.drawable.img_sale_normal
                }
            )
            .override(SizeUtils.toPx(120), SizeUtils.toPx(120))
            .set(ScaleOptions.OPTION, ScaleOptions.VALUE)
            .into((binding as ViewFloatingSaleBinding).image)
    }
}
