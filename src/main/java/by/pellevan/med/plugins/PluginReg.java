package by.pellevan.med.plugins;

import by.pellevan.med.PluginConfig;

/**
 * What a network registers with the mediation.
 */
public final class PluginReg {
    private PluginReg() { }

    /**
     * A network's config and plugin factories. A format the network does not serve has a null
     * factory (BannerPlugin.NONE for banners); the RTB factories stay null until withRtb.
     */
    public static final class Record {
        public final PluginConfig config;
        public final InitPlugin.Factory init;
        public final BannerPlugin.Factory banner;
        public final InterstitialPlugin.Factory interstitial;
        public final RewardedPlugin.Factory rewarded;
        public final RtbPlugin.Factory rtb;
        public final BannerPlugin.Factory rtbBanner;
        public final InterstitialPlugin.Factory rtbInterstitial;
        public final RewardedPlugin.Factory rtbRewarded;

        public Record(PluginConfig config, InitPlugin.Factory init, BannerPlugin.Factory banner,
                      InterstitialPlugin.Factory interstitial, RewardedPlugin.Factory rewarded) {
            this(config, init, banner, interstitial, rewarded, null, null, null, null);
        }

        private Record(PluginConfig config, InitPlugin.Factory init, BannerPlugin.Factory banner,
                       InterstitialPlugin.Factory interstitial, RewardedPlugin.Factory rewarded,
                       RtbPlugin.Factory rtb, BannerPlugin.Factory rtbBanner,
                       InterstitialPlugin.Factory rtbInterstitial, RewardedPlugin.Factory rtbRewarded) {
            this.config = config;
            this.init = init;
            this.banner = banner;
            this.interstitial = interstitial;
            this.rewarded = rewarded;
            this.rtb = rtb;
            this.rtbBanner = rtbBanner;
            this.rtbInterstitial = rtbInterstitial;
            this.rtbRewarded = rtbRewarded;
        }

        /**
         * This record with the RTB token factory and the factories that serve RTB line items.
         */
        public Record withRtb(RtbPlugin.Factory rtb, BannerPlugin.Factory banner,
                              InterstitialPlugin.Factory interstitial, RewardedPlugin.Factory rewarded) {
            return new Record(config, init, this.banner, this.interstitial, this.rewarded, rtb, banner, interstitial, rewarded);
        }
    }
}
