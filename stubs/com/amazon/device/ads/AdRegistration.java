// Stand-in for the Amazon APS SDK (an ad service, not rebuilt here): registering the app always
// succeeds.
package com.amazon.device.ads;

import android.content.Context;

public class AdRegistration {
    private static final AdRegistration instance = new AdRegistration();
    /** The app key that getInstance was handed last, for a test or the example to read. */
    public static volatile String appKey;

    private AdRegistration() { }

    public static AdRegistration getInstance(String appKey, Context context) {
        AdRegistration.appKey = appKey;
        return instance;
    }
}
