package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Stand-in for MoPub's banner view: no ad service is reached. It keeps its ad unit id and logs
 * each load and destroy under the tag "MoPub".
 */
public class MoPubView extends FrameLayout {

    private String adUnitId;

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Only logs here, whereas MoPub's view requests and displays a banner.
     */
    public void loadAd() {
        Log.i("MoPub", "banner load " + adUnitId);
    }

    public void destroy() {
        Log.i("MoPub", "banner destroy " + adUnitId);
    }
}
