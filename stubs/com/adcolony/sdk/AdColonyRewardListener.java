// Stand-in for the AdColony SDK (an ad service, not rebuilt here).
package com.adcolony.sdk;

public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
