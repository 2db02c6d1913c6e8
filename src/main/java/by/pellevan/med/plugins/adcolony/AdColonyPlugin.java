package by.pellevan.med.plugins.adcolony;

import androidx.annotation.Keep;

import by.pellevan.med.PluginConfig;
import by.pellevan.med.PluginNetwork;
import by.pellevan.med.plugins.PluginReg;

/**
 * Registration entry. AdColony has no RTB token plugin, so the record has no RTB part; the three
 * ad plugins still branch on isRtbLineItem for line items that carry markup.
 */
public final class AdColonyPlugin {
    static final PluginConfig pluginConfig = new PluginConfig(PluginNetwork.AdColony, 2020061001, "4.1.4");

    @Keep
    public static PluginReg.Record register() {
        return new PluginReg.Record(pluginConfig, AdColonyInit.factory, AdColonyBannerPlugin.factory, AdColonyInterstitialPlugin.factory, AdColonyRewardedPlugin.factory);
    }
}
