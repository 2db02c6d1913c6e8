// Stand-in for the Mintegral SDK (an ad service, not rebuilt here): init always completes.
package com.mintegral.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {
    public enum PLUGIN_LOAD_STATUS { INITIAL, COMPLETED }

    /** What init and setConsentStatus were handed, for a test or the example to read. */
    public Map<String, String> configuration;
    public int consentStatus = -1;
    private PLUGIN_LOAD_STATUS _status = PLUGIN_LOAD_STATUS.INITIAL;

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context) {
        this.configuration = configuration;
        _status = PLUGIN_LOAD_STATUS.COMPLETED;
    }

    public PLUGIN_LOAD_STATUS getStatus() {
        return _status;
    }

    public void setConsentStatus(Context context, int status) {
        consentStatus = status;
    }
}
