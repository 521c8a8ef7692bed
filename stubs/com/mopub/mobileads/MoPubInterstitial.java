package com.mopub.mobileads;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for MoPub's interstitial ad: no ad service is reached. A load is ready at once and is
 * reported as loaded; show() reports it as shown; after destroy() nothing reaches the listener.
 * Loads and shows are logged under the tag "MoPub".
 */
public class MoPubInterstitial {

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final String adUnitId;
    private InterstitialAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ready at once, with the listener called synchronously, unlike MoPub, which fetches the ad
     * over the network and calls back later.
     */
    public void load() {
        if (destroyed) {
            return;
        }
        Log.i("MoPub", "interstitial load " + adUnitId);
        ready = true;
        if (listener != null) {
            listener.onInterstitialLoaded(this);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public boolean show() {
        if (!ready) {
            return false;
        }
        ready = false;
        Log.i("MoPub", "interstitial show " + adUnitId);
        if (listener != null) {
            listener.onInterstitialShown(this);
        }
        return true;
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        listener = null;
    }
}
