package app.usecase

import android.content.Context
import android.widget.Toast
import com.ralvitec.virtualcharacter.app.R

/** Tells the user, on the main thread, that today's check-in is already claimed. */
class RewardContextUseCase(private val context: Context) {
    operator fun invoke() = Toast.makeText(context, R.string.toast_limit_reward, Toast.LENGTH_SHORT).show()
}
