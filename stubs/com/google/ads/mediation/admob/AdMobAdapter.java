// Stand-in for the Google Mobile Ads SDK's AdMob adapter (com.google.ads.mediation.admob.AdMobAdapter): the
// key under which an AdRequest carries AdMob's extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
