// Stand-in for the AdColony SDK (an ad service, not rebuilt here): a filled banner is a plain view
// with a solid colour.
package com.adcolony.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class AdColonyAdView extends View {
    private AdColonyAdViewListener _listener;

    AdColonyAdView(Context context, AdColonyAdViewListener listener) {
        super(context);
        _listener = listener;
        setBackgroundColor(Color.rgb(0, 120, 200));
    }

    public void setListener(AdColonyAdViewListener listener) {
        _listener = listener;
    }

    /** A destroyed banner leaves the screen. */
    public boolean destroy() {
        _listener = null;
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        return true;
    }
}
