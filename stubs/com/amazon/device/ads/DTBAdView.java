// Stand-in for the Amazon APS SDK (an ad service, not rebuilt here): a plain view whose fetch
// answers later on the main looper with a filled banner.
package com.amazon.device.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Map;

public class DTBAdView extends View {
    private DTBAdBannerListener _listener;
    /** What fetchAd was handed, for a test or the example to read. */
    public Map<String, Object> renderData;

    public DTBAdView(Context context, DTBAdBannerListener listener) {
        super(context);
        _listener = listener;
        setBackgroundColor(Color.rgb(0, 150, 136));
    }

    public void fetchAd(final Map<String, Object> renderData) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DTBAdView.this.renderData = renderData;
                _listener.onAdLoaded(DTBAdView.this);
            }
        });
    }

    public void destroy() {
        _listener = null;
    }
}
