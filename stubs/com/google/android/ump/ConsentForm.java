// Stand-in for Google User Messaging Platform (com.google.android.ump.ConsentForm): a consent form; the stand-in
// never needs one.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
