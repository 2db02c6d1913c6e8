/*
 * Holds the Facebook plugin's configuration and its registration record, plus helpers that turn an
 * AdError into the mediation's numeric codes and messages. register wires the init, banner,
 * interstitial and rewarded factories. Its bidding variant has no banner. Expiry defaults to 60
 * minutes.
 */
package by.pellevan.med.plugins.facebook;

import by.pellevan.med.PluginConfig;
import by.pellevan.med.PluginNetwork;
import by.pellevan.med.plugins.BannerPlugin;
import by.pellevan.med.plugins.PluginReg;

import com.facebook.ads.AdError;

public final class FacebookPlugin {
    public static final PluginConfig pluginConfig = new PluginConfig(PluginNetwork.Facebook, 2020042901, "6.2.1");
    private static final long MINUTE_MILLIS = 60 * 1000L;
    /**
     * 60 × 60,000 = 3,600,000 ms.
     */
    static final long DEFAULT_EXPIRATION_TIME_MILLIS = 60 * MINUTE_MILLIS;

    /**
     * Only codes 1002 and 1001 count as no fill. 1002 also maps to 3 in toSayErrorCode, while 1001
     * falls to the default 100.
     */
    static boolean isNoFillError(AdError adError) {
        return (adError.getErrorCode() == 1002)
                || (adError.getErrorCode() == 1001);
    }

    public static PluginReg.Record register() {
        // The RTB record passes BannerPlugin.NONE, so bidding covers interstitial and rewarded
        // only.
        return new PluginReg.Record( pluginConfig
                                   , FacebookInit.factory
                                   , FacebookBanner.factory
                                   , FacebookInterstitial.factory
                                   , FacebookRewarded.factory)
                                    .withRtb(FacebookRtb.factory
                                   , BannerPlugin.NONE
                                   , FacebookInterstitial.factory
                                   , FacebookRewarded.factory);
    }

    /**
     * 1000 and 2009 map to 4, 1002 to 3, and 7001, 7002 and 7004 to -900. Every other code maps to
     * 100.
     */
    static int toSayErrorCode(AdError adError) {
        switch (adError.getErrorCode()) {
            case 1000:
            case 2009:                                  return 4;
            case 1002:                                  return 3;
            case 7001:
            case 7002:
            case 7004:                                  return -900;

            default:                                    return 100;
        }
    }

    /**
     * For example, code 1001 with message "x" gives "Facebook error 1001: x".
     */
    static String toSayErrorMessage(AdError adError) {
        return "Facebook error "
                + adError.getErrorCode()
                + ": "
                + adError.getErrorMessage();
    }
}
