package com.google.android.gms.ads;

/** Stand-in for Google's interstitial ad: no ad service is reached, so a load does nothing. */
public class InterstitialAd {

    /**
     * Empty here, unlike the Google Mobile Ads class, which requests an ad over the network.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
