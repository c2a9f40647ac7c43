/*
 * Works out which of three outcomes applies (statuses 2, 3 and 4) and caches it in a static field
 * shared by every instance, so later calls return the stored value without checking again. A
 * status of 4 needs the availability checker to report 0. Status 3 needs both of two things: a
 * nonzero status with no error resolution, and a nonzero version of the fallback auth module.
 * Every other case gives 2.
 */
package app.auth;

import android.content.Context;

import androidx.credentials.playservices.HiddenActivity;

import com.google.android.gms.common.api.Api;

import fd.PackageChecker;

import uc.AvailabilityChecker;
import uc.AvailabilityHolder;

import vc.ApiClient;
import com.google.android.gms.common.api.Api.ApiOptions;
import com.google.android.gms.common.api.GoogleApi;

public final class PlayServicesAvailability extends ApiClient {

    /**
     * 1 means not yet checked; checkAvailability replaces it with 2, 3 or 4 and never sets it back
     * to 1.
     */
    public static int cachedStatus = 1;

    public final synchronized int checkAvailability() {
        int status;
        if (PlayServicesAvailability.cachedStatus == 1) {
            int availabilityStatus;
            Context context = this.context;
            AvailabilityChecker apiAvailability = AvailabilityHolder.INSTANCE;
            // Only a result of zero here leads to status 4; any other value goes on to the
            // resolution and module checks.
            availabilityStatus = apiAvailability.getAvailabilityStatus(12451000, context);
            if (availabilityStatus == 0) {
                status = 4;
                PlayServicesAvailability.cachedStatus = 4;
            } else {
                // Both conditions must hold for 3. For example, a resolvable error gives 2 even
                // when the fallback module is installed.
                if (apiAvailability.getErrorResolution(context, availabilityStatus, null) == null && PackageChecker.getModuleVersion(context, "com.google.android.gms.auth.api.fallback") != 0) {
                    status = 3;
                    PlayServicesAvailability.cachedStatus = 3;
                } else {
                    status = 2;
                    PlayServicesAvailability.cachedStatus = 2;
                }
            }
        } else {
            status = PlayServicesAvailability.cachedStatus;
        }
        return status;
    }

    /**
     * Passes every argument straight to ApiClient; all state used by checkAvailability comes from
     * the inherited context.
     */
    public PlayServicesAvailability(final Context context, final HiddenActivity hiddenActivity, final Api clientLifecycle, final ApiOptions clientOptions, final GoogleApi.Settings clientSettings) {
        super(context, hiddenActivity, clientLifecycle, clientOptions, clientSettings);
    }
}
