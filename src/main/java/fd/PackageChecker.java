package fd;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/** Play services' DynamiteModule version check under the name the decompiled files use. */
public final class PackageChecker {
    private PackageChecker() {
    }

    public static int getModuleVersion(Context context, String moduleId) {
        return DynamiteModule.getLocalVersion(context, moduleId);
    }
}
