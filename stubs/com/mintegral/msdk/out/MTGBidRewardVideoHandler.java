// Stand-in for the Mintegral SDK (an ad service, not rebuilt here): the rewarded handler that loads
// from a bid's markup.
package com.mintegral.msdk.out;

import android.content.Context;

public class MTGBidRewardVideoHandler extends MTGRewardVideoHandler {
    public MTGBidRewardVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void loadFromBid(String bid) {
        loadBid(bid);
    }

    public boolean isBidReady() {
        return isReady();
    }

    public void showFromBid(String rewardId) {
        show(rewardId);
    }
}
