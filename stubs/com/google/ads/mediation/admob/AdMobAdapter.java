package com.google.ads.mediation.admob;

/**
 * Stand-in for the Google Mobile Ads SDK's AdMob adapter (see README): only the class whose
 * network extras an AdRequest carries.
 */
public final class AdMobAdapter {
}
