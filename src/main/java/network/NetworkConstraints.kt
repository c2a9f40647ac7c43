package network

import androidx.work.Logger

/** The tag of WorkManager's network-request constraint. */
object NetworkConstraints {
    val TAG: String = Logger.tagWithPrefix("NetworkRequestConstraintController")
}
