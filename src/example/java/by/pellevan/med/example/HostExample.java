/*
 * Each network record goes through the same sequence on one shared PluginDeps and container. First
 * it is initialised. Then a plain line item and an RTB line item are each fetched and shown for
 * every format the record serves. Finally the RTB token is taken when the record has a token
 * factory. After every plugin call the main looper is drained, so callbacks posted there print
 * before the next step starts. The token's future is drained on the worker looper instead. One
 * dynamic proxy per step stands in for whichever listener interface the call expects.
 */
package by.pellevan.med.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import by.pellevan.med.LineItem;
import by.pellevan.med.async.Future;
import by.pellevan.med.plugins.BannerPlugin;
import by.pellevan.med.plugins.InitPlugin;
import by.pellevan.med.plugins.InterstitialPlugin;
import by.pellevan.med.plugins.PluginDeps;
import by.pellevan.med.plugins.PluginFetchListener;
import by.pellevan.med.plugins.PluginReg;
import by.pellevan.med.plugins.RewardedPlugin;
import by.pellevan.med.plugins.RtbToken;
import by.pellevan.med.plugins.adcolony.AdColonyPlugin;
import by.pellevan.med.plugins.aps.APSPlugin;
import by.pellevan.med.plugins.facebook.FacebookPlugin;
import by.pellevan.med.plugins.ironsource.IronSourcePlugin;
import by.pellevan.med.plugins.mintegral.MintegralPlugin;
import by.pellevan.med.view.AdViewContainer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Locale;

import pellevan.saykit.core.LocaleKeys;
import pellevan.saykit.core.LocaleTag;

/**
 * Does the mediation host's part on a Robolectric activity: registers every network, inits it,
 * fetches and shows each format its record serves, takes its RTB token, and prints every listener
 * call as it happens. Run by the README's command; it is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * setup drives the activity to resumed before any plugin runs. PluginDeps later takes it as
     * the current activity directly, because its lifecycle callbacks are registered only after
     * these events.
     */
    private final Activity _activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Every banner show targets this one container, which the constructor places as the activity's
     * content.
     */
    private final AdViewContainer _container = new AdViewContainer(_activity);
    private final PluginDeps _deps;

    public HostExample() {
        _activity.setContentView(_container);
        // Built from the activity so the plugins' context reference reports it as the current
        // activity. This also starts the worker thread behind _deps.handler.
        _deps = new PluginDeps(_activity);
    }

    @Test
    public void run() {
        // A tag with language, script and region sits beside a bare language, so the printout
        // shows which LocaleTag fields each one fills.
        for (Locale locale : Arrays.asList(Locale.forLanguageTag("zh-Hant-TW"), Locale.ENGLISH)) {
            LocaleTag tag = LocaleKeys.fromLocale(locale);
            System.out.println("LocaleKeys.fromLocale(" + locale.toLanguageTag() + "): " + tag.language + ", " + tag.script + ", " + tag.country);
        }
        // One record per network; the order here is the order of the output.
        for (PluginReg.Record record : Arrays.asList(MintegralPlugin.register(), IronSourcePlugin.register(),
                FacebookPlugin.register(), AdColonyPlugin.register(), APSPlugin.register())) {
            runNetwork(record);
        }
    }

    private void runNetwork(PluginReg.Record record) {
        final String network = record.config.getNetwork().toString();
        System.out.println("== " + record.config);
        // The printing proxy is cast to InitPlugin.Listener. init is called on the test thread,
        // which under Robolectric is the main looper's thread.
        record.init.create(_deps).init(initConfig(), (InitPlugin.Listener) printer(network + " init"));
        // Drains what init posted to the main looper, so its outcome prints before any fetch.
        idle();

        // null gives a plain line item and the markup string gives an RTB one. Placement and extra
        // are the same, so the two line items differ only in isRtbLineItem.
        for (String adm : Arrays.asList(null, "bid-markup")) {
            boolean rtb = adm != null;
            LineItem lineItem = new LineItem(network + "-placement", lineItemExtra(), adm);
            String kind = rtb ? " RTB " : " ";
            // RTB line items use the factories from withRtb, which stay null for a record built
            // without it, so those formats are skipped.
            BannerPlugin.Factory banner = rtb ? record.rtbBanner : record.banner;
            // NONE is null, so this is the same null check as for the other two formats.
            if (banner != BannerPlugin.NONE) {
                BannerPlugin plugin = banner.create(lineItem, _deps);
                // One proxy serves as both fetch and show listener, so both phases print under one
                // label.
                Object listener = printer(network + kind + "banner");
                plugin.fetch((PluginFetchListener) listener);
                // Show is called only after the fetch's posted callbacks have run, whatever the
                // fetch reported.
                idle();
                plugin.show(_container, (BannerPlugin.ShowListener) listener);
                idle();
            }
            InterstitialPlugin.Factory interstitial = rtb ? record.rtbInterstitial : record.interstitial;
            if (interstitial != null) {
                InterstitialPlugin plugin = interstitial.create(lineItem, _deps);
                Object listener = printer(network + kind + "interstitial");
                plugin.fetch((PluginFetchListener) listener);
                idle();
                plugin.show((InterstitialPlugin.ShowListener) listener);
                idle();
            }
            RewardedPlugin.Factory rewarded = rtb ? record.rtbRewarded : record.rewarded;
            if (rewarded != null) {
                RewardedPlugin plugin = rewarded.create(lineItem, _deps);
                Object listener = printer(network + kind + "rewarded");
                plugin.fetch((PluginFetchListener) listener);
                idle();
                plugin.show((RewardedPlugin.ShowListener) listener);
                idle();
            }
        }

        // Null for records registered without withRtb.
        if (record.rtb != null) {
            // The token arrives through the future's listener, so the print waits for the looper
            // drain below.
            record.rtb.create(_deps).getToken().addListener(new Future.Listener<RtbToken>() {
                @Override
                public void onResult(RtbToken token) {
                    System.out.println(network + " RTB token: " + token.getJsonToken());
                }
            });
            // Drains the worker looper behind _deps.handler, which is where a future from
            // Futures.result on that handler posts its listeners. The main looper is not drained
            // here.
            shadowOf(_deps.handler.getLooper()).idle();
        }
    }

    /**
     * One config for every network; each init plugin reads its own keys.
     */
    private static JsonObject initConfig() {
        // AdColonyInit, for instance, reads appId and zoneIds from this object. The one-entry list
        // gives it a one-element zone array.
        JsonObject config = new JsonObject();
        config.addProperty("appId", "example-app");
        config.addProperty("appKey", "example-app-key");
        JsonArray zoneIds = new JsonArray();
        zoneIds.add("example-zone");
        config.add("zoneIds", zoneIds);
        return config;
    }

    private static JsonObject lineItemExtra() {
        // Shared by both line items of a network, so they stay equal apart from their RTB kind.
        // APSAdService.getRenderMap would put these two entries beside adm.
        JsonObject extra = new JsonObject();
        extra.addProperty("PlacementID", "example-placement");
        extra.addProperty("AdUnitID", "example-unit");
        return extra;
    }

    private static void idle() {
        // Runs every task due on the main looper, including tasks those tasks post. Delayed tasks,
        // such as the ten-minute APS bid expiry, stay queued because the clock is not advanced.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A listener of every kind that prints each call with its arguments.
     */
    private static Object printer(final String label) {
        // One proxy implements all five listener interfaces, so each caller casts it to the one
        // its call takes.
        return Proxy.newProxyInstance(HostExample.class.getClassLoader(),
                new Class<?>[] { PluginFetchListener.class, InitPlugin.Listener.class, BannerPlugin.ShowListener.class,
                        InterstitialPlugin.ShowListener.class, RewardedPlugin.ShowListener.class },
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // args is null for methods without arguments, such as itemReady, so only
                        // the name prints. Failures print their code and message.
                        System.out.println(label + ": " + method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
                        // null suits every listener method here, since all of them return void.
                        return null;
                    }
                });
    }
}
