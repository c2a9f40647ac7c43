// Stand-in for Google UMP's internal application module (UMP is not served), as app.bridge.DispatchAdapter names it.
package app.appholder

import android.app.Application

class ApplicationHolder(val application: Application)
