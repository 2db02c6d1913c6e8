// Stand-in for the Mintegral SDK (an ad service, not rebuilt here).
package com.mintegral.msdk.interstitialvideo.out;

public interface InterstitialVideoListener {
    void onAdClose(boolean isCompleteView);
    void onAdCloseWithIVReward(boolean isComplete, int rewardAlertStatus);
    void onAdShow();
    void onEndcardShow(String placementId, String unitId);
    void onLoadSuccess(String placementId, String unitId);
    void onShowFail(String message);
    void onVideoAdClicked(String placementId, String unitId);
    void onVideoComplete(String placementId, String unitId);
    void onVideoLoadFail(String message);
    void onVideoLoadSuccess(String placementId, String unitId);
}
