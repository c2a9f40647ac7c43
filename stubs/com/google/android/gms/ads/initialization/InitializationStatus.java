// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.initialization.InitializationStatus):
// the state of the ad adapters after initialising.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
