// Stand-in for Google Mobile Ads' banner view: an empty View that takes the ad request and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here. The real view requests and shows an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
