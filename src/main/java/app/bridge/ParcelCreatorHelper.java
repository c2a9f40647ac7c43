package app.bridge;

import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;

/** The creator of Play services' sign-in option extensions. */
public final class ParcelCreatorHelper {
    public static final Parcelable.Creator<GoogleSignInOptionsExtensionParcelable> CREATOR = GoogleSignInOptionsExtensionParcelable.CREATOR;

    private ParcelCreatorHelper() {
    }
}
