/*
 * Lets the user pick a star rating from one to five. Each star tap stores its value in rating and
 * redraws the five stars and the bot image. initListeners draws the starting state from the
 * default of four, so the stars match rating before any tap. The rate button hands off to a click
 * listener.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.setting.rating

import android.view.LayoutInflater
import binding.DialogRateBinding
import com.ralvitec.virtualcharacter.app.R
import dagger.hilt.android.AndroidEntryPoint
import interop.onClick
import ui.setWindowInsetsListener
import app.cache.dao.DaoLambda
import v9.RateDialogClickListener

@AndroidEntryPoint
class RateDialog : Hilt_RateDialog<DialogRateBinding>() {
    /**
     * Defaults to 4, so the dialog opens with four stars filled. The star taps below only ever set
     * 1 to 5.
     */
    var rating = 4
    /**
     * Fills stars 1 through rating and empties the rest. For example, rating 3 fills rate1 to
     * rate3 and empties rate4 and rate5. Ratings 1 and 2 show the bot_rate_1 image, and every
     * other value shows bot_rate_3.
     */
    fun updateRatingStars() {
        when (rating) {
            1 -> {
                binding.icBotRate.setImageResource(R.drawable.ic_bot_rate_1)
                binding.rate1.setImageResource(R.drawable.ic_rate_star_enable_44)
                binding.rate2.setImageResource(R.drawable.ic_rate_star_44)
                binding.rate3.setImageResource(R.drawable.ic_rate_star_44)
                binding.rate4.setImageResource(R.drawable.ic_rate_star_44)
                binding.rate5.setImageResource(R.drawable.ic_rate_star_44)
            }

            2 -> {
                binding.icBotRate.setImageResource(R.drawable.ic_bot_rate_1)
                binding.rate1.setImageResource(R.drawable.ic_rate_star_enable_44)
                binding.rate2.setImageResource(R.drawable.ic_rate_star_enable_44)
                binding.rate3.setImageResource(R.drawable.ic_rate_star_44)
                binding.rate4.setImageResource(R.drawable.ic_rate_star_44)
                binding.rate5.setImageResource(R.drawable.ic_rate_star_44)
            }

            3 -> {
                binding.icBotRate.setImageResource(R.drawable.ic_bot_rate_3)
                binding.rate1.setImageResource(R.drawable.ic_rate_star_enable_44)
                binding.rate2.setImageResource(R.drawable.ic_rate_star_enable_44)
                binding.rate3.setImageResource(R.drawable.ic_rate_star_enable_44)
                binding.rate4.setImageResource(R.drawable.ic_rate_star_44)
                binding.rate5.setImageResource(R.drawable.ic_rate_star_44)
            }

            4 -> {
                binding.icBotRate.setImageResource(R.drawable.ic_bot_rate_3)
                binding.rate1.setImageResource(R.drawable.ic_rate_star_enable_44)
                binding.rate2.setImageResource(R.drawable.ic_rate_star_enable_44)
                binding.rate3.setImageResource(R.drawable.ic_rate_star_enable_44)
                binding.rate4.setImageResource(R.drawable.ic_rate_star_enable_44)
                binding.rate5.setImageResource(R.drawable.ic_rate_star_44)
            }

            5 -> {
                binding.icBotRate.setImageResource(R.drawable.ic_bot_rate_3)
                binding.rate1.setImageResource(R.drawable.ic_rate_star_enable_44)
                binding.rate2.setImageResource(R.drawable.ic_rate_star_enable_44)
                binding.rate3.setImageResource(R.drawable.ic_rate_star_enable_44)
                binding.rate4.setImageResource(R.drawable.ic_rate_star_enable_44)
                binding.rate5.setImageResource(R.drawable.ic_rate_star_enable_44)
            }

            else -> {
                binding.icBotRate.setImageResource(R.drawable.ic_bot_rate_3)
                binding.rate1.setImageResource(R.drawable.ic_rate_star_enable_44)
                binding.rate2.setImageResource(R.drawable.ic_rate_star_enable_44)
                binding.rate3.setImageResource(R.drawable.ic_rate_star_enable_44)
                binding.rate4.setImageResource(R.drawable.ic_rate_star_enable_44)
                binding.rate5.setImageResource(R.drawable.ic_rate_star_enable_44)
            }
        }
    }

    override fun setupAnimations() {
        // Closing only dismisses the dialog; this handler does nothing with the chosen rating.
        binding.close.onClick {
            dismiss()
        }
        binding.rate1.onClick {
            rating = 1
            updateRatingStars()
        }
        binding.rate2.onClick {
            rating = 2
            updateRatingStars()
        }
        binding.rate3.onClick {
            rating = 3
            updateRatingStars()
        }
        binding.rate4.onClick {
            rating = 4
            updateRatingStars()
        }
        binding.rate5.onClick {
            rating = 5
            updateRatingStars()
        }
        // Unlike the star taps, the rate button uses a listener built from this dialog and the
        // integer 6.
        binding.rate.onClick(RateDialogClickListener(this, 6))
    }

    override fun inflateBinding(inflater: LayoutInflater): DialogRateBinding =
        DialogRateBinding.inflate(inflater)

    /**
     * Draws the stars once at setup, so the layout shows the default rating before any tap.
     */
    override fun initListeners() {
        updateRatingStars()
    }

    override fun initViews() {
        // The content keeps clear of the navigation bar (DaoLambda 13).
        binding.root.setWindowInsetsListener(DaoLambda(this, 13))
    }
}
