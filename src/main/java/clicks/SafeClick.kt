package clicks

import android.view.View
import interop.setOnSafeClickListener as setSafeClickListener

/** interop's click that ignores a quick repeat, under the name the holiday dialogs import. */
fun View.setOnSafeClickListener(listener: View.OnClickListener) = setSafeClickListener(listener)
