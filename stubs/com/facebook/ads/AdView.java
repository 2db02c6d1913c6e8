// Stand-in for the Audience Network SDK (an ad service, not rebuilt here): a plain view whose load
// answers later on the main looper with a filled banner.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    private AdListener _listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setBackgroundColor(Color.rgb(156, 39, 176));
    }

    public void setAdListener(AdListener listener) {
        _listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                _listener.onAdLoaded(AdView.this);
            }
        });
    }

    public void destroy() { }
}
