/*
 * Robolectric tests of the Facebook plugin through its registration record, with a Recorder as
 * listener and host. They cover init success and the SDK's failed init result. They run banner
 * fetch and show with and without an activity, and the plain and RTB interstitial and rewarded
 * show sequences. They map SDK error codes to no-fill, fetch failure or show failure. They time
 * the one-hour expiry of loaded ads, and check the bidder token and the missing RTB banner.
 * Several tests call the plugin's SDK listener methods directly to feed it errors and results.
 */
package by.pellevan.med.plugins.facebook;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import by.pellevan.med.LineItem;
import by.pellevan.med.plugins.BannerPlugin;
import by.pellevan.med.plugins.InitPlugin;
import by.pellevan.med.plugins.InterstitialPlugin;
import by.pellevan.med.plugins.PluginDeps;
import by.pellevan.med.plugins.PluginReg;
import by.pellevan.med.plugins.Recorder;
import by.pellevan.med.plugins.RewardedPlugin;

import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookPluginTest {
    private final PluginReg.Record record = FacebookPlugin.register();
    private final Recorder host = new Recorder();

    private static LineItem lineItem(String placementId, String adm) {
        return new LineItem(placementId, new JsonObject(), adm);
    }

    @Test
    public void initReportsTheSdkResult() {
        // init reports onInitialized straight away; the test then passes a failed init result to
        // the plugin's callback, which it reports as onError 2.
        InitPlugin init = record.init.create(host.deps);
        init.init(new JsonObject(), host);
        assertEquals(asList("onInitialized"), host.idle());

        ((FacebookInit) init).onInitialized(new AudienceNetworkAds.InitResult() {
            @Override public boolean isSuccess() { return false; }
            @Override public String getMessage() { return "failed"; }
        });
        assertEquals(asList("onError 2"), host.idle());
    }

    @Test
    public void bannerIsFetchedAndShownInTheContainer() {
        BannerPlugin banner = record.banner.create(lineItem("b1", null), host.deps);
        banner.fetch(host);
        assertEquals(asList("itemReady"), host.idle());
        banner.show(host.container, host);
        assertEquals(asList("bannerShown 320x50"), host.idle());
        // The container's child is the SDK's own AdView.
        assertTrue(host.container.getChildAt(0) instanceof AdView);

        // Deps built from the Application give no activity, so fetch reports itemNoFill and a
        // later show fails with -888.
        BannerPlugin noActivity = record.banner.create(lineItem("b2", null), new PluginDeps(RuntimeEnvironment.getApplication()));
        noActivity.fetch(host);
        assertEquals(asList("itemNoFill"), host.idle());
        noActivity.show(host.container, host);
        assertEquals(asList("bannerShowFailed -888"), host.idle());
    }

    @Test
    public void interstitialsShowInOrderAndMapShowErrors() {
        List<String> shown = asList("interstitialShowRequested", "interstitialShowStarted", "interstitialDismissed");
        // The same checks run for the plain and RTB factories; only the RTB line item gets an adm.
        for (InterstitialPlugin.Factory factory : asList(record.interstitial, record.rtbInterstitial)) {
            InterstitialPlugin interstitial = factory.create(lineItem("i1", factory == record.rtbInterstitial ? "adm" : null), host.deps);
            interstitial.fetch(host);
            assertEquals(asList("itemReady"), host.idle());
            interstitial.show(host);
            assertEquals(shown, host.idle());
            // The ad is used up by the first show, so a second show fails with -888.
            interstitial.show(host);
            assertEquals(asList("interstitialShowFailed -888"), host.idle());
            ((AdListener) interstitial).onError(null, new AdError(2009, "Timeout"));
            // An SDK error arriving after show is asked goes to the show listener: code 2009
            // becomes interstitialShowFailed 4.
            assertEquals(asList("interstitialShowFailed 4"), host.idle());
        }
    }

    @Test
    public void rewardedShowsInOrderWithTheReward() {
        List<String> shown = asList("rewardedShowRequested", "rewardedShowStarted", "rewardedGot", "rewardedDismissed");
        for (RewardedPlugin.Factory factory : asList(record.rewarded, record.rtbRewarded)) {
            RewardedPlugin rewarded = factory.create(lineItem("r1", factory == record.rtbRewarded ? "adm" : null), host.deps);
            rewarded.fetch(host);
            assertEquals(asList("itemReady"), host.idle());
            rewarded.show(host);
            assertEquals(shown, host.idle());
            rewarded.show(host);
            assertEquals(asList("rewardedShowFailed -888"), host.idle());
        }
    }

    @Test
    public void loadErrorsMapToNoFillOrFailure() {
        BannerPlugin banner = record.banner.create(lineItem("x1", null), host.deps);
        InterstitialPlugin interstitial = record.interstitial.create(lineItem("x2", null), host.deps);
        RewardedPlugin rewarded = record.rtbRewarded.create(lineItem("x3", "adm"), host.deps);
        banner.fetch(host);
        interstitial.fetch(host);
        rewarded.fetch(host);
        // All three plugins load before errors are injected, so each error arrives while no show
        // has been asked.
        assertEquals(asList("itemReady", "itemReady", "itemReady"), host.idle());
        for (Object plugin : asList(banner, interstitial, rewarded)) {
            ((AdListener) plugin).onError(null, new AdError(1001, "No fill"));
            ((AdListener) plugin).onError(null, new AdError(2009, "Timeout"));
            // For every ad type, 1001 maps to itemNoFill and 2009 to itemFailed 4, both on the
            // fetch listener.
            assertEquals(asList("itemNoFill", "itemFailed 4"), host.idle());
        }
    }

    @Test
    public void loadedAdsExpireAfterAnHourUnlessShownOrDestroyed() {
        InterstitialPlugin expiring = record.interstitial.create(lineItem("e1", null), host.deps);
        RewardedPlugin shown = record.rewarded.create(lineItem("e2", null), host.deps);
        BannerPlugin destroyed = record.banner.create(lineItem("e3", null), host.deps);
        expiring.fetch(host);
        shown.fetch(host);
        destroyed.fetch(host);
        // expiring stays loaded, shown is shown and destroyed is destroyed, which leaves one
        // candidate for expiry.
        assertEquals(asList("itemReady", "itemReady", "itemReady"), host.idle());
        shown.show(host);
        destroyed.destroy();
        // Discards the show callbacks so the expiry assertions see only timer output.
        host.idle();

        // Just short of an hour after loading nothing has expired; one more millisecond brings
        // exactly one itemExpired, from expiring.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1).minusMillis(1));
        assertEquals(emptyList(), host.idle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(asList("itemExpired"), host.idle());
    }

    @Test
    public void rtbTokenHoldsTheBidderToken() {
        JsonObject token = host.token(record.rtb);
        // The token's facebookBidderToken is "bidder-" followed by the host's package name.
        assertEquals("bidder-" + host.activity.getPackageName(), token.get("facebookBidderToken").getAsString());
    }

    @Test
    public void rtbRecordHasNoBanner() {
        // The RTB record has no banner factory and uses the shared BannerPlugin.NONE instead.
        assertSame(BannerPlugin.NONE, record.rtbBanner);
    }
}
