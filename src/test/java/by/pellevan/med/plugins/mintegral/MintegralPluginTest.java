/*
 * Robolectric tests that drive the Mintegral plugin through the record from
 * MintegralPlugin.register: its init, its banner factory, its plain and RTB interstitial and
 * rewarded factories, and the RTB token. Each call reports to a Recorder host, and the tests
 * compare its recorded callback names, with any error code appended. Some checks read the SDK
 * singleton from MIntegralSDKFactory to see what the plugin passed it.
 */
package by.pellevan.med.plugins.mintegral;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import by.pellevan.med.LineItem;
import by.pellevan.med.plugins.BannerPlugin;
import by.pellevan.med.plugins.InterstitialPlugin;
import by.pellevan.med.plugins.PluginDeps;
import by.pellevan.med.plugins.PluginReg;
import by.pellevan.med.plugins.Recorder;
import by.pellevan.med.plugins.RewardedPlugin;

import com.google.gson.JsonObject;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MintegralPluginTest {
    /**
     * JUnit builds a new test instance for each method, so every test starts with its own record
     * and host.
     */
    private final PluginReg.Record record = MintegralPlugin.register();
    private final Recorder host = new Recorder();

    /**
     * Puts the placement id and an ad-unit id made from it ("b1" gives "unit-b1") into the extra,
     * so the same arguments always give line items with the same content.
     */
    private static LineItem lineItem(String placementId, String adm) {
        JsonObject extra = new JsonObject();
        extra.addProperty(MintegralPlugin.PlacementIDKey, placementId);
        extra.addProperty(MintegralPlugin.AdUnitIDKey, "unit-" + placementId);
        return new LineItem(placementId, extra, adm);
    }

    private static JsonObject appId(String appId) {
        JsonObject config = new JsonObject();
        config.addProperty("appId", appId);
        return config;
    }

    @Test
    public void initHandsTheSdkTheConsentAndItsChanges() {
        // A successful init answers onInitialized, passes the app id into the SDK configuration
        // and starts consentStatus at 1.
        record.init.create(host.deps).init(appId("app-1"), host);
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        assertEquals(asList("onInitialized"), host.idle());
        assertEquals("app-1", sdk.configuration.get("appId"));
        assertEquals(1, sdk.consentStatus);

        // The privacy change reaches the SDK with no further init, moving consentStatus from 1 to
        // 0.
        host.deps.privacy.setGdpr(true, false);
        assertEquals(0, sdk.consentStatus);

        // An empty app id is refused with onError -100.
        record.init.create(host.deps).init(appId(""), host);
        assertEquals(asList("onError -100"), host.idle());
    }

    @Test
    public void bannerIsFetchedShownAndKeptForAnEqualLineItem() {
        BannerPlugin banner = record.banner.create(lineItem("b1", null), host.deps);
        banner.fetch(host);
        assertEquals(asList("itemReady"), host.idle());

        // A second plugin for a line item with the same content gets the banner the first one
        // fetched. host.calls is read without idle, so itemReady must come inside fetch itself,
        // and the list is cleared by hand before the show.
        BannerPlugin second = record.banner.create(lineItem("b1", null), host.deps);
        second.fetch(host);
        assertEquals("a stored banner answers at once", asList("itemReady"), host.calls);
        host.calls.clear();

        second.show(host.container, host);
        assertEquals(asList("bannerShown 320x50"), host.idle());
        // Destroying the first plugin leaves in place the banner that the second one put into
        // host.container, so the child count stays 1.
        banner.destroy();
        assertEquals("the loader's destroy leaves the banner shown by another", 1, host.container.getChildCount());

        // The first plugin's show fails with -888 because the second plugin's show took the stored
        // banner.
        banner.show(host.container, host);
        assertEquals("the stored banner was taken by the first show", asList("bannerShowFailed -888"), host.idle());
    }

    @Test
    public void bannerFetchFailsWithoutActivityOrPlacement() {
        // PluginDeps built from the Application alone has no activity, and fetch then reports a
        // no-fill rather than a failure.
        PluginDeps noActivity = new PluginDeps(RuntimeEnvironment.getApplication());
        BannerPlugin banner = record.banner.create(lineItem("b2", null), noActivity);
        banner.fetch(host);
        assertEquals(asList("itemNoFill"), host.idle());
        banner.destroy();

        // An extra with an ad-unit id but no placement id makes fetch fail with -100.
        JsonObject extra = new JsonObject();
        extra.addProperty(MintegralPlugin.AdUnitIDKey, "unit");
        banner = record.banner.create(new LineItem("b3", extra, null), host.deps);
        banner.fetch(host);
        assertEquals(asList("itemFailed -100"), host.idle());
        banner.destroy();
    }

    @Test
    public void interstitialsShowInOrderAndMapLoadErrors() {
        List<String> shown = asList("interstitialShowRequested", "interstitialShowStarted", "interstitialDismissed");
        for (InterstitialPlugin.Factory factory : asList(record.interstitial, record.rtbInterstitial)) {
            LineItem item = lineItem("i1", factory == record.rtbInterstitial ? "adm" : null);
            InterstitialPlugin interstitial = factory.create(item, host.deps);
            interstitial.fetch(host);
            assertEquals(asList("itemReady"), host.idle());
            interstitial.show(host);
            assertEquals(shown, host.idle());
            // A second show of the same ad fails with -888, because the first show used it up.
            interstitial.show(host);
            assertEquals(asList("interstitialShowFailed -888"), host.idle());

            // onVideoLoadFail is called straight on the plugin to test how load error messages
            // map: "EXCEPTION_RETURN_EMPTY" to no-fill, "v3 is timeout" to code 4, and an
            // unmatched message such as "other" to 100.
            MintegralInterstitialBase base = (MintegralInterstitialBase) interstitial;
            base.onVideoLoadFail("EXCEPTION_RETURN_EMPTY");
            base.onVideoLoadFail("v3 is timeout");
            base.onVideoLoadFail("other");
            assertEquals(asList("itemNoFill", "itemFailed 4", "itemFailed 100"), host.idle());
        }
    }

    @Test
    public void rewardedShowsInOrderWithTheRewardAndMapsLoadErrors() {
        List<String> shown = asList("rewardedShowRequested", "rewardedShowStarted", "rewardedGot", "rewardedDismissed");
        for (RewardedPlugin.Factory factory : asList(record.rewarded, record.rtbRewarded)) {
            LineItem item = lineItem("r1", factory == record.rtbRewarded ? "adm" : null);
            RewardedPlugin rewarded = factory.create(item, host.deps);
            rewarded.fetch(host);
            assertEquals(asList("itemReady"), host.idle());
            rewarded.show(host);
            assertEquals(shown, host.idle());
            rewarded.show(host);
            assertEquals(asList("rewardedShowFailed -888"), host.idle());

            MintegralRewardedBase base = (MintegralRewardedBase) rewarded;
            // "Current unit is loading!" counts as a no-fill, and the timeout again maps to 4.
            base.onVideoLoadFail("Current unit is loading!");
            base.onVideoLoadFail("v3 is timeout");
            assertEquals(asList("itemNoFill", "itemFailed 4"), host.idle());
        }
    }

    @Test
    public void rtbTokenHoldsBuyerIdAndFullSdkVersion() {
        JsonObject token = host.token(record.rtb);
        assertEquals("buyer-" + host.activity.getPackageName(), token.get("mintegralBuyerId").getAsString());
        assertEquals("MAL_15.4.31", token.get("mintegralSDKVersion").getAsString());
    }
}
