/*
 * Robolectric tests of the AdColony plugin, driven through its registration record. Each test
 * builds plugins from the record's factories with a fresh Recorder as listener and host, calls
 * fetch and show, and compares the lines recorded since the last idle. Together they cover the
 * init configuration and its error, banner placement, the order of show callbacks, ads stored by
 * one instance answering another on an equal line item, line items with ad markup bypassing that
 * store, and expiry.
 */
package by.pellevan.med.plugins.adcolony;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import by.pellevan.med.LineItem;
import by.pellevan.med.plugins.BannerPlugin;
import by.pellevan.med.plugins.InterstitialPlugin;
import by.pellevan.med.plugins.PluginReg;
import by.pellevan.med.plugins.Recorder;
import by.pellevan.med.plugins.RewardedPlugin;

import com.adcolony.sdk.AdColony;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdColonyPluginTest {
    /**
     * Callbacks of a complete interstitial show, in the order the plugin must report them.
     */
    private static final List<String> INTERSTITIAL_SHOWN =
            asList("interstitialShowRequested", "interstitialShowStarted", "interstitialDismissed");

    /**
     * Built per test instance, because JUnit creates a new test object for each test method.
     */
    private final PluginReg.Record record = AdColonyPlugin.register();
    private final Recorder host = new Recorder();

    /**
     * A null adm makes a plain line item; a non-null adm reaches the SDK request options, as the
     * RTB test checks.
     */
    private static LineItem lineItem(String zoneId, String adm) {
        return new LineItem(zoneId, new JsonObject(), adm);
    }

    private void init(String appId) {
        JsonObject config = new JsonObject();
        // A null appId leaves the key out entirely, which init reports as onError -100.
        if (appId != null) config.addProperty("appId", appId);
        JsonArray zones = new JsonArray();
        zones.add("z1");
        zones.add("z2");
        config.add("zoneIds", zones);
        // Each call creates a fresh init plugin, so one test can init twice with different
        // configs.
        record.init.create(host.deps).init(config, host);
    }

    @Test
    public void initConfiguresTheSdkWithAppIdAndZones() {
        init("app-1");
        assertEquals(asList("onInitialized"), host.idle());
        assertEquals("app-1", AdColony.appId);
        assertArrayEquals(new String[] {"z1", "z2"}, AdColony.zoneIds);
        // The SDK is configured with the host's Application, not with the activity itself.
        assertSame(host.activity.getApplication(), AdColony.application);

        // The second init lacks an appId; only its error code is checked, not whether the earlier
        // configuration is kept.
        init(null);
        assertEquals(asList("onError -100"), host.idle());
    }

    @Test
    public void bannerIsFetchedAndShown() {
        init("app-b");
        BannerPlugin banner = record.banner.create(lineItem("b1", null), host.deps);
        banner.fetch(host);
        assertEquals(asList("onInitialized", "itemReady"), host.idle());

        banner.show(host.container, host);
        // Reported size matches the container's default 320 × 50 banner, and exactly one child
        // view is added.
        assertEquals(asList("bannerShown 320x50"), host.idle());
        assertEquals(1, host.container.getChildCount());
        banner.destroy();
    }

    @Test
    public void destroyLeavesTheStoredBannerToWhoeverShowsIt() {
        init("app-b");
        BannerPlugin loader = record.banner.create(lineItem("b2", null), host.deps);
        loader.fetch(host);
        assertEquals(asList("onInitialized", "itemReady"), host.idle());
        // cached and shower use a line item equal to loader's, so both are answered from the
        // stored banner and report itemReady without a new load.
        BannerPlugin cached = record.banner.create(lineItem("b2", null), host.deps);
        cached.fetch(host);
        BannerPlugin shower = record.banner.create(lineItem("b2", null), host.deps);
        shower.fetch(host);
        assertEquals("both from the stored banner", asList("itemReady", "itemReady"), host.idle());

        // Destroying an instance that never showed leaves the stored banner in place, so shower
        // can still show it.
        cached.destroy();
        shower.show(host.container, host);
        assertEquals(asList("bannerShown 320x50"), host.idle());
        // loader loaded the banner but another instance showed it, so destroying loader must not
        // take the view out of the container.
        loader.destroy();
        assertEquals("the banner shown by another instance stays", 1, host.container.getChildCount());
    }

    @Test
    public void interstitialIsFetchedAndShownInOrder() {
        InterstitialPlugin interstitial = record.interstitial.create(lineItem("i1", null), host.deps);
        interstitial.fetch(host);
        assertEquals(asList("itemReady"), host.idle());
        interstitial.show(host);
        assertEquals(INTERSTITIAL_SHOWN, host.idle());
    }

    @Test
    public void rewardedIsFetchedAndShownInOrderWithTheReward() {
        RewardedPlugin rewarded = record.rewarded.create(lineItem("r1", null), host.deps);
        rewarded.fetch(host);
        assertEquals(asList("itemReady"), host.idle());
        rewarded.show(host);
        assertEquals(asList("rewardedShowRequested", "rewardedShowStarted", "rewardedGot", "rewardedDismissed"), host.idle());
    }

    @Test
    public void cachedAdAnswersAnEqualLineItemAndIsTakenAtShow() {
        InterstitialPlugin first = record.interstitial.create(lineItem("i2", null), host.deps);
        first.fetch(host);
        assertEquals(asList("itemReady"), host.idle());

        // The request count is taken before the second fetch to prove that fetch is served from
        // storage.
        int requests = AdColony.requestCount;
        InterstitialPlugin second = record.interstitial.create(lineItem("i2", null), host.deps);
        second.fetch(host);
        assertEquals(asList("itemReady"), host.idle());
        assertEquals("no new request", requests, AdColony.requestCount);

        // second takes the stored ad at show time, so first, although it reported ready, finds
        // nothing and fails with -888.
        second.show(host);
        assertEquals(INTERSTITIAL_SHOWN, host.idle());
        first.show(host);
        assertEquals(asList("interstitialShowFailed -888"), host.idle());
    }

    @Test
    public void rtbLineItemPassesItsAdmAndBypassesTheCache() {
        InterstitialPlugin rtb = null;
        // Both passes use zone i3 with a different adm, and each fetch must send a new request
        // even though the previous pass left a ready ad.
        for (String adm : asList("adm-1", "adm-2")) {
            int requests = AdColony.requestCount;
            rtb = record.interstitial.create(lineItem("i3", adm), host.deps);
            rtb.fetch(host);
            assertEquals(asList("itemReady"), host.idle());
            assertEquals(requests + 1, AdColony.requestCount);
            // The adm of the current pass is what the last request's options carry under "adm".
            assertEquals(adm, AdColony.lastOptions.options.get("adm"));
        }
        // An RTB line item shows its own fill, not a stored ad.
        rtb.show(host);
        assertEquals(INTERSTITIAL_SHOWN, host.idle());
    }

    @Test
    public void expiringAdReportsItemExpiredAndLeavesTheCache() {
        RewardedPlugin rewarded = record.rewarded.create(lineItem("r2", null), host.deps);
        rewarded.fetch(host);
        assertEquals(asList("itemReady"), host.idle());

        ((AdColonyRewardedPlugin) rewarded).onExpiring(null);
        rewarded.show(host);
        // The expiry callback reports itemExpired and drops the ad, so the following show fails
        // with -888.
        assertEquals(asList("itemExpired", "rewardedShowFailed -888"), host.idle());
    }
}
