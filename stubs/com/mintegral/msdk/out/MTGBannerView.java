// Stand-in for the Mintegral SDK (an ad service, not rebuilt here): a plain view whose load
// answers later on the main looper with a filled banner.
package com.mintegral.msdk.out;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class MTGBannerView extends View {
    private BannerAdListener _listener;
    public String loadedFrom;

    public MTGBannerView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 160, 0));
    }

    public void init(BannerSize size, String placementId, String unitId) { }

    public void setBannerAdListener(BannerAdListener listener) {
        _listener = listener;
    }

    public void load() {
        loadFromBid(null);
    }

    public void loadFromBid(final String bid) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadedFrom = bid;
                _listener.onLoadSuccessed();
            }
        });
    }

    /** A released banner leaves the screen. */
    public void release() {
        _listener = null;
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }
}
