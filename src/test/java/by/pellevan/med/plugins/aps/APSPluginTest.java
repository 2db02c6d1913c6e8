/*
 * Robolectric tests of the APS plugin through its registration record, with a Recorder as listener
 * and host. They check that init registers the app key and rejects a config without one, and that
 * a banner is rendered from the line item's adm and bidId. They also check the interstitial show
 * order and that a failure goes to the fetch listener until show is asked and to the show listener
 * after. Finally they check that a loaded bid expires unless a plugin on an equal line item was
 * shown, and that fetch and show fail without an activity.
 */
package by.pellevan.med.plugins.aps;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import by.pellevan.med.LineItem;
import by.pellevan.med.plugins.BannerPlugin;
import by.pellevan.med.plugins.InterstitialPlugin;
import by.pellevan.med.plugins.PluginDeps;
import by.pellevan.med.plugins.PluginReg;
import by.pellevan.med.plugins.Recorder;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class APSPluginTest {
    private final PluginReg.Record record = APSPlugin.register();
    private final Recorder host = new Recorder();

    /**
     * The extra JSON carries bidId "bid-<id>" and the adm is "<adm <id>>"; the banner test expects
     * both in the view's render data.
     */
    private static LineItem lineItem(String placementId) {
        JsonObject extra = new JsonObject();
        extra.addProperty("bidId", "bid-" + placementId);
        return new LineItem(placementId, extra, "<adm " + placementId + ">");
    }

    /**
     * Advances the main looper's clock by millis and runs each delayed task that falls due, such
     * as a bid expiry.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void initRegistersTheAppKey() {
        JsonObject config = new JsonObject();
        config.addProperty("appKey", "key-1");
        record.init.create(host.deps).init(config, host);
        assertEquals(asList("onInitialized"), host.idle());
        assertEquals("key-1", AdRegistration.appKey);

        // An empty config has no appKey, which init reports as onError -100.
        record.init.create(host.deps).init(new JsonObject(), host);
        assertEquals(asList("onError -100"), host.idle());
    }

    @Test
    public void bannerIsFetchedFromTheBidAndShownInTheContainer() {
        BannerPlugin banner = record.banner.create(lineItem("b1"), host.deps);
        banner.fetch(host);
        assertEquals(asList("itemReady"), host.idle());

        banner.show(host.container, host);
        assertEquals(asList("bannerShown 320x50"), host.idle());
        // The banner view is the container's first child; its render data carries the adm under
        // APSAdService.ADM_KEY and the extra's bidId.
        DTBAdView view = (DTBAdView) host.container.getChildAt(0);
        assertEquals("<adm b1>", view.renderData.get(APSAdService.ADM_KEY));
        assertEquals("bid-b1", view.renderData.get("bidId"));
    }

    @Test
    public void interstitialIsFetchedAndShownInOrder() {
        InterstitialPlugin interstitial = record.interstitial.create(lineItem("i1"), host.deps);
        interstitial.fetch(host);
        assertEquals(asList("itemReady"), host.idle());

        interstitial.show(host);
        assertEquals(asList("interstitialShowRequested", "interstitialShowStarted", "interstitialDismissed"), host.idle());
    }

    @Test
    public void interstitialFailureIsTheFetchsUntilShowIsAsked() {
        APSInterstitial interstitial = (APSInterstitial) record.interstitial.create(lineItem("f1"), host.deps);
        interstitial.fetch(host);
        assertEquals(asList("itemReady"), host.idle());
        // Before show is asked, the SDK failure is reported to the fetch listener as itemFailed
        // 100.
        interstitial.onAdFailed(null);
        assertEquals(asList("itemFailed 100"), host.idle());

        // The SDK fails once show was asked; the stand-in's own show, still posted, is not run.
        interstitial.show(host);
        interstitial.onAdFailed(null);
        // calls is read without idle so nothing posted runs; the failure after show was asked
        // appears only as interstitialShowFailed 1.
        assertEquals(asList("interstitialShowFailed 1"), host.calls);
    }

    @Test
    public void aLoadedBidExpiresUnlessItsLineItemWasShown() {
        BannerPlugin unshown = record.banner.create(lineItem("e1"), host.deps);
        // Two plugins on equal line items share the bid's state: showing one stops both expiring.
        BannerPlugin first = record.banner.create(lineItem("e2"), host.deps);
        InterstitialPlugin second = record.interstitial.create(lineItem("e2"), host.deps);
        unshown.fetch(host);
        first.fetch(host);
        second.fetch(host);
        // All three fetches report ready, in fetch order.
        assertEquals(asList("itemReady", "itemReady", "itemReady"), host.idle());
        second.show(host);
        assertEquals(asList("interstitialShowRequested", "interstitialShowStarted", "interstitialDismissed"), host.idle());

        // One millisecond before BID_LIFETIME_MILLIS nothing has expired.
        idleFor(APSAdService.BID_LIFETIME_MILLIS - 1);
        assertEquals(Collections.<String>emptyList(), host.idle());
        idleFor(1);
        // Only e1 expires at the full lifetime: e2 was shown through second, and first shares e2's
        // state, so neither reports expiry.
        assertEquals(asList("itemExpired"), host.idle());
    }

    @Test
    public void withoutAnActivityFetchIsNoFillAndShowFindsNothing() {
        // Deps built from the Application give the plugins no activity to load or show with.
        PluginDeps noActivity = new PluginDeps(RuntimeEnvironment.getApplication());
        BannerPlugin banner = record.banner.create(lineItem("n1"), noActivity);
        InterstitialPlugin interstitial = record.interstitial.create(lineItem("n2"), noActivity);
        banner.fetch(host);
        interstitial.fetch(host);
        assertEquals(asList("itemNoFill", "itemNoFill"), host.idle());

        banner.show(host.container, host);
        interstitial.show(host);
        // Both shows then fail with -888, since neither fetch left an ad.
        assertEquals(asList("bannerShowFailed -888", "interstitialShowFailed -888"), host.idle());
        banner.destroy();
    }
}
