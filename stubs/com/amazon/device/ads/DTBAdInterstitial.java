// Stand-in for the Amazon APS SDK (an ad service, not rebuilt here): a fetch fills later on the
// main looper, and show plays the show callbacks in order.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Map;

public class DTBAdInterstitial {
    private final DTBAdInterstitialListener _listener;
    private final View _view;
    /** What fetchAd was handed, for a test or the example to read. */
    public Map<String, Object> renderData;

    public DTBAdInterstitial(Context context, DTBAdInterstitialListener listener) {
        _listener = listener;
        _view = new View(context);
    }

    public void fetchAd(final Map<String, Object> renderData) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DTBAdInterstitial.this.renderData = renderData;
                _listener.onAdLoaded(_view);
            }
        });
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                _listener.onAdOpen(_view);
                _listener.onImpressionFired(_view);
                _listener.onAdClosed(_view);
            }
        });
    }
}
