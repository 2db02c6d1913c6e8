package by.pellevan.med.plugins.aps;

import androidx.annotation.Keep;

import by.pellevan.med.PluginConfig;
import by.pellevan.med.PluginNetwork;
import by.pellevan.med.plugins.PluginReg;

/**
 * Registration entry. APS serves no rewarded ads, and it has no RTB token plugin of its own.
 */
public final class APSPlugin {
    static final PluginConfig pluginConfig = new PluginConfig(PluginNetwork.APS, 2020051800, "9.8.3");

    /**
     * Shared by every APS plugin, so that equal line items share their bid's state.
     */
    static final APSAdService adService = new APSAdService();

    @Keep
    public static PluginReg.Record register() {
        return new PluginReg.Record(pluginConfig, APSInit.factory, APSBanner.factory, APSInterstitial.factory, null);
    }
}
