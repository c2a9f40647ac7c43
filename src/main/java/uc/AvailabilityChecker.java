/*
 * Each call fetches the shared GoogleApiAvailabilityLight instance, so the class keeps no state.
 */
package uc;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

/** Play services' GoogleApiAvailabilityLight under the names the decompiled files call it by. */
public final class AvailabilityChecker {
    /**
     * Takes the minimum version before the context, the reverse of the library's order.
     */
    public int getAvailabilityStatus(int minApkVersion, Context context) {
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, minApkVersion);
    }

    /**
     * Arguments pass through in the library's order.
     */
    public Intent getErrorResolution(Context context, int errorCode, String trackingSource) {
        return GoogleApiAvailabilityLight.getInstance().getErrorResolutionIntent(context, errorCode, trackingSource);
    }
}
