/*
 * Serves ValvaLioFragment as both a fragment result listener and an activity result callback, and
 * kind chooses how fragment results are read. Kind 0 reports a scenario change only when the
 * bundle's selection_made flag is true. Any other kind forwards the IntimacyLevel in level_data as
 * an unlock event. Activity results, whatever their content, only log the current destination's
 * label as a screen.
 */
package app.valvalio

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import com.ralvitec.virtualcharacter.app.domain.entity.IntimacyLevel
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioFragment
import com.core.adslib.sdk.ads.tracking.event.Tracking
import androidx.navigation.fragment.NavHostFragment as NavigationUtils

class ValvaLioResultListener(
    private val fragment: ValvaLioFragment,
    private val kind: Int,
) : FragmentResultListener, ActivityResultCallback<ActivityResult> {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (kind) {
            0 -> {
                val selectionMade = bundle.getBoolean("selection_made")
                if (selectionMade) fragment.valvaLioVm.onEvent(ScenarioChangedEvent)
            }

            else -> {
                // API 33 and up use the typed getParcelable, while older releases cast the untyped
                // result; a missing key gives null, so no event is sent.
                val level = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("level_data", IntimacyLevel::class.java)
                } else {
                    bundle.getParcelable<Parcelable>("level_data")
                }) as IntimacyLevel?
                if (level != null) fragment.valvaLioVm.onEvent(UnlockIntimacyLevel(level))
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        val label = NavigationUtils.findNavController(fragment).currentDestination?.label
        if (label != null) Tracking.logScreen(label.toString())
    }
}
