// Stand-in for the ad view of Amazon's Mobile Ads SDK, an ad service that is not rebuilt here.
// It shows no ad and makes no network call: it only lets the screens inflate, load and destroy it.
package com.amazon.device.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdLayout extends View {

    public AdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdTargetingOptions options) {
    }

    public void destroy() {
    }
}
