// Stand-in for the Amazon APS SDK (an ad service, not rebuilt here): the same callbacks as the
// banner's, declared on their own, since an interstitial listener is no banner listener.
package com.amazon.device.ads;

import android.view.View;

public interface DTBAdInterstitialListener {
    void onAdLoaded(View view);
    void onAdFailed(View view);
    void onAdClicked(View view);
    void onAdLeftApplication(View view);
    void onAdOpen(View view);
    void onAdClosed(View view);
    void onImpressionFired(View view);
}
