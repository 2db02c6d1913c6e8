/*
 * Holds the Mintegral id keys, the plugin config and the registration entry point. It also has
 * helpers that sort SDK load-error messages into no fill or a failure code, used by the banner,
 * interstitial and rewarded adapters.
 */
package by.pellevan.med.plugins.mintegral;

import androidx.annotation.Keep;

import by.pellevan.med.PluginConfig;
import by.pellevan.med.PluginNetwork;
import by.pellevan.med.plugins.PluginReg;

public final class MintegralPlugin {
    static final String PlacementIDKey = "PlacementID";
    static final String AdUnitIDKey = "AdUnitID";

    /**
     * Built once at class load; getSdkVersion drops the first four characters, so the version
     * reported is "15.4.31".
     */
    static final PluginConfig pluginConfig = new PluginConfig(PluginNetwork.Mintegral, 2020051800, getSdkVersion());

    @Keep
    public static PluginReg.Record register() {
        // Regular factories are paired with their RTB counterparts. The same banner factory is
        // used for both, because MintegralBanner itself checks isRtbLineItem.
        return new PluginReg.Record(pluginConfig, MintegralInit.factory, MintegralBanner.factory, MintegralInterstitial.factory, MintegralRewarded.factory)
            .withRtb(MintegralRtb.factory, MintegralBanner.factory, MintegralRtbInterstitial.factory, MintegralRtbRewarded.factory)
        ;
    }

    private static String getSdkVersion() {
        // Drop the "MAL_" prefix of the SDK version
        return "MAL_15.4.31".substring(4);
    }

    static boolean isNoFillMessage(final String errorMsg) {
        // The three exception codes match anywhere in the message, while the loading message must
        // match exactly, so "Current unit is loading! " with a trailing space is not no fill.
        return errorMsg.contains("EXCEPTION_RETURN_EMPTY")
                || errorMsg.contains("EXCEPTION_SERVICE_REQUEST_OS_VERSION_REQUIRED")
                || errorMsg.contains("EXCEPTION_SERVICE_REQUEST_COUNTRY_CODE_REQUIRED")
                || errorMsg.equals("Current unit is loading!");
    }

    static int getSayErrorCode(String errorMessage) {
        // Only "v3 is timeout" exactly, or any message containing "Network error", gets code 4;
        // every other message gets 100.
        if (errorMessage.equals("v3 is timeout") || errorMessage.contains("Network error")) return 4;
        return 100;
    }
}
