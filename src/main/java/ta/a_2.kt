package ta

import android.content.Context

/** The Privacy Sandbox debug logger of a later Facebook SDK than the served 17.0.0, for the app's context. */
class a_2(val context: Context)
