/*
 * Robolectric tests of the ironSource plugin through its registration record, with a Recorder as
 * listener and host. init applies the app key and mediation type, applies consent only when GDPR
 * is known to apply or consent is given, and forwards activity pause and resume. Interstitial and
 * rewarded tests run both the plain and RTB factories and map SDK error codes. The remaining tests
 * show the plugin-wide rule: while one ad shows, another show fails with -900, and a load refused
 * during the show suspends all loads until the close. The RTB token carries the bidding data.
 */
package by.pellevan.med.plugins.ironsource;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import by.pellevan.med.LineItem;
import by.pellevan.med.SayMed;
import by.pellevan.med.plugins.InterstitialPlugin;
import by.pellevan.med.plugins.PluginReg;
import by.pellevan.med.plugins.Recorder;
import by.pellevan.med.plugins.RewardedPlugin;

import com.google.gson.JsonObject;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IronSourcePluginTest {
    private final PluginReg.Record record = IronSourcePlugin.register();
    private final Recorder host = new Recorder();

    /**
     * The instance id is the line item id, and a null adm marks a non-RTB item.
     */
    private static LineItem lineItem(String instanceId, String adm) {
        return new LineItem(instanceId, new JsonObject(), adm);
    }

    private static JsonObject appKey(String appKey) {
        JsonObject config = new JsonObject();
        config.addProperty("appKey", appKey);
        return config;
    }

    /**
     * Consumes the onInitialized line so later idles see only what the test itself triggers.
     */
    private void init() {
        record.init.create(host.deps).init(appKey("key-1"), host);
        assertEquals(asList("onInitialized"), host.idle());
    }

    /**
     * Callbacks from this fetch stay queued until the caller idles, which lets tests interleave
     * fetches with shows.
     */
    private InterstitialPlugin interstitial(String instanceId) {
        InterstitialPlugin interstitial = record.interstitial.create(lineItem(instanceId, null), host.deps);
        interstitial.fetch(host);
        return interstitial;
    }

    @Test
    public void initAppliesConsentOnlyUnderGdprOrWithConsentAndForwardsTheLifecycle() {
        // Consent is cleared first so an earlier test's value cannot pass the null check below.
        IronSource.consent = null;
        init();
        assertEquals("key-1", IronSource.appKey);
        // The mediation type is a fixed string followed by SayMed.SDK_CANONICAL_VERSION.
        assertEquals("SayMed2020063001SDK" + SayMed.SDK_CANONICAL_VERSION, IronSource.mediationType);
        assertNull("GDPR not known to apply and no consent", IronSource.consent);
        // GDPR applies without consent, so consent false reaches the SDK; with applicability
        // unknown but consent given, true reaches it. Both changes happen after init.
        host.deps.privacy.setGdpr(true, false);
        assertEquals(false, IronSource.consent);
        host.deps.privacy.setGdpr(null, true);
        assertEquals(true, IronSource.consent);

        // Pause and resume of the host activity are forwarded to the SDK with that activity; idle
        // runs the lifecycle work posted to the main looper.
        host.controller.pause();
        host.idle();
        assertEquals(host.activity, IronSource.pausedActivity);
        host.controller.resume();
        host.idle();
        assertEquals(host.activity, IronSource.resumedActivity);

        // A missing appKey and an empty one are both rejected with -100.
        record.init.create(host.deps).init(new JsonObject(), host);
        record.init.create(host.deps).init(appKey(""), host);
        assertEquals(asList("onError -100", "onError -100"), host.idle());
    }

    @Test
    public void interstitialsLoadShowUnregisterWhenDoneAndMapErrors() {
        init();
        InterstitialPlugin interstitial = null;
        for (InterstitialPlugin.Factory factory : asList(record.interstitial, record.rtbInterstitial)) {
            String adm = factory == record.rtbInterstitial ? "adm" : null;
            interstitial = factory.create(lineItem("i1", adm), host.deps);
            interstitial.fetch(host);
            assertEquals(asList("itemReady"), host.idle());
            // The SDK is loaded from the adm for the RTB factory and without one, seen as null,
            // for the plain factory.
            assertEquals(adm, IronSource.loadedFrom);
            interstitial.show(host);
            assertEquals(asList("interstitialShowRequested", "interstitialShowStarted", "interstitialDismissed"), host.idle());
            // The click comes after the close, when the instance is no longer registered, so
            // nothing is recorded and the next show fails with -888.
            IronSource.interstitialListener.onInterstitialAdClicked("i1");
            interstitial.show(host);
            assertEquals("closed, so unregistered", asList("interstitialShowFailed -888"), host.idle());
        }

        IronSourceInterstitial base = (IronSourceInterstitial) interstitial;
        base.onInterstitialAdLoadFailed(new IronSourceError(510, "Load failed - Instance already exhausted"));
        base.onInterstitialAdLoadFailed(new IronSourceError(508, "init"));
        base.onInterstitialAdShowFailed(new IronSourceError(1053, "show"));
        // Load failure 510 maps to itemNoFill and 508 to itemFailed 2; show failure 1053 maps to
        // -900.
        assertEquals(asList("itemNoFill", "itemFailed 2", "interstitialShowFailed -900"), host.idle());
    }

    @Test
    public void rewardedLoadsShowsWithTheRewardAndMapsErrors() {
        init();
        RewardedPlugin rewarded = null;
        for (RewardedPlugin.Factory factory : asList(record.rewarded, record.rtbRewarded)) {
            String adm = factory == record.rtbRewarded ? "adm" : null;
            rewarded = factory.create(lineItem("r1", adm), host.deps);
            rewarded.fetch(host);
            assertEquals(asList("itemReady"), host.idle());
            assertEquals(adm, IronSource.loadedFrom);
            rewarded.show(host);
            assertEquals(asList("rewardedShowRequested", "rewardedShowStarted", "rewardedGot", "rewardedDismissed"), host.idle());
        }

        IronSourceRewarded base = (IronSourceRewarded) rewarded;
        base.onRewardedVideoAdLoadFailed(new IronSourceError(527, "no fill"));
        base.onRewardedVideoAdLoadFailed(new IronSourceError(520, "network"));
        base.onRewardedVideoAdShowFailed(new IronSourceError(1027, "show"));
        // For rewarded, 527 maps to itemNoFill and 520 to itemFailed 4; show failure 1027 maps to
        // rewardedShowFailed 1.
        assertEquals(asList("itemNoFill", "itemFailed 4", "rewardedShowFailed 1"), host.idle());
    }

    @Test
    public void secondShowWhileOneIsShowingFailsWithMinus900() {
        init();
        InterstitialPlugin interstitial = interstitial("i3");
        RewardedPlugin rewarded = record.rewarded.create(lineItem("r3", null), host.deps);
        rewarded.fetch(host);
        assertEquals(asList("itemReady", "itemReady"), host.idle());

        // The rewarded show comes while the interstitial is showing, across types. Its refusal
        // leaves the plugin suspended, so a load before the close is refused too.
        interstitial.show(host);
        rewarded.show(host);
        interstitial("i6");
        // The interstitial's request comes first, the rewarded show is refused with -900 and i6's
        // fetch gets itemNoFill, all before the interstitial starts and closes.
        assertEquals(asList("interstitialShowRequested", "rewardedShowRequested", "rewardedShowFailed -900",
                "itemNoFill", "interstitialShowStarted", "interstitialDismissed"), host.idle());

        // The same rule from the other side: while rewarded r6 shows, the interstitial show is
        // refused and r8's fetch gets no fill.
        rewarded = record.rewarded.create(lineItem("r6", null), host.deps);
        rewarded.fetch(host);
        interstitial = interstitial("i7");
        assertEquals(asList("itemReady", "itemReady"), host.idle());
        rewarded.show(host);
        interstitial.show(host);
        record.rewarded.create(lineItem("r8", null), host.deps).fetch(host);
        assertEquals(asList("rewardedShowRequested", "interstitialShowRequested", "interstitialShowFailed -900",
                "itemNoFill", "rewardedShowStarted", "rewardedGot", "rewardedDismissed"), host.idle());
    }

    @Test
    public void loadsWhileAnAdOfTheirTypeShowsAreNoFillAndStaySuspendedUntilItCloses() {
        init();
        InterstitialPlugin shown = interstitial("i4");
        // Discards i4's itemReady so the next assertion starts at the show.
        host.idle();

        shown.show(host);
        record.rewarded.create(lineItem("r4", null), host.deps).fetch(host);
        interstitial("i5");
        record.rewarded.create(lineItem("r5", null), host.deps).fetch(host);
        // r4 loads beside the interstitial; i5 is refused, which suspends the plugin, so r5 is too.
        assertEquals(asList("interstitialShowRequested", "itemNoFill", "itemNoFill",
                "interstitialShowStarted", "interstitialDismissed", "itemReady"), host.idle());

        // After the close the same instance id loads again and reports ready.
        interstitial("i5");
        assertEquals("the close resumed the plugin", asList("itemReady"), host.idle());
    }

    @Test
    public void rtbTokenHoldsTheBiddingData() {
        JsonObject token = host.token(record.rtb);
        // The token's ironSourceToken is "bidding-" followed by the host's package name.
        assertEquals("bidding-" + host.activity.getPackageName(), token.get("ironSourceToken").getAsString());
    }
}
