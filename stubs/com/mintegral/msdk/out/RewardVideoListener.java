// Stand-in for the Mintegral SDK (an ad service, not rebuilt here).
package com.mintegral.msdk.out;

/**
 * Callbacks a rewarded-video handler reports through: loading, showing, completion, clicks,
 * failures, and closing with the reward.
 */
public interface RewardVideoListener {
    void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount);
    void onAdShow();
    void onEndcardShow(String placementId, String unitId);
    void onLoadSuccess(String placementId, String unitId);
    void onShowFail(String message);
    void onVideoAdClicked(String placementId, String unitId);
    void onVideoComplete(String placementId, String unitId);
    void onVideoLoadFail(String message);
    void onVideoLoadSuccess(String placementId, String unitId);
}
