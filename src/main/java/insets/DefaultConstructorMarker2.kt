package insets

import android.view.Window
import android.view.WindowManager
import androidx.annotation.RequiresApi

/** Edge to edge from API 30: content goes into every display cutout. */
@RequiresApi(30)
class DefaultConstructorMarker2 : ShowCharacterCommand() {
    override fun adjustLayout(window: Window) {
        window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
    }
}
