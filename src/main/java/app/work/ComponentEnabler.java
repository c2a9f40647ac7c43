package app.work;

import android.content.Context;

import androidx.work.impl.utils.PackageManagerHelper;

/** WorkManager's PackageManagerHelper under the name RescheduleCoroutine calls it. */
public final class ComponentEnabler {
    private ComponentEnabler() {
    }

    /** Turns [component] of this app on or off. */
    public static void setComponentEnabled(Context context, Class<?> component, boolean enabled) {
        PackageManagerHelper.setComponentEnabled(context, component, enabled);
    }
}
