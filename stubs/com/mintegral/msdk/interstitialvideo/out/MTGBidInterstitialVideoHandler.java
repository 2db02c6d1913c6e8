// Stand-in for the Mintegral SDK (an ad service, not rebuilt here): the interstitial handler that
// loads from a bid's markup.
package com.mintegral.msdk.interstitialvideo.out;

import android.content.Context;

public class MTGBidInterstitialVideoHandler extends MTGInterstitialVideoHandler {
    public MTGBidInterstitialVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void loadFromBid(String bid) {
        loadBid(bid);
    }

    public boolean isBidReady() {
        return isReady();
    }

    public void showFromBid() {
        show();
    }
}
