/*
 * Test helper for the plugin tests. It implements every plugin listener by appending one line per
 * call to calls, and failures keep only their code. It owns a Robolectric activity, set up at
 * construction, whose content view is an AdViewContainer, plus PluginDeps built from that
 * activity. idle drains the main looper, then returns and clears the lines, so each assertion sees
 * only what happened since the previous idle. token runs an RTB factory's future and returns the
 * JSON it delivers.
 */
package by.pellevan.med.plugins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import by.pellevan.med.async.Future;
import by.pellevan.med.view.AdViewContainer;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: records every listener call as a line, and runs a host activity with an ad view
 * container.
 */
public class Recorder implements PluginFetchListener, InitPlugin.Listener, BannerPlugin.ShowListener,
        InterstitialPlugin.ShowListener, RewardedPlugin.ShowListener {
    /**
     * Lines in call order, such as "itemFailed 4" or "bannerShown 320x50"; messages and exceptions
     * are dropped, so assertions compare codes only.
     */
    public final List<String> calls = new ArrayList<>();

    /**
     * setup() takes the activity through create, start and resume, so plugins meet a resumed
     * activity; tests can later pause and resume it through this controller.
     */
    public final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
    public final Activity activity = controller.get();
    public final AdViewContainer container = new AdViewContainer(activity);
    public final PluginDeps deps;

    public Recorder() {
        // The container becomes the content view so banners shown in it are laid out in the
        // activity's window, which lets their posted onShown callbacks run.
        activity.setContentView(container);
        deps = new PluginDeps(activity);
    }

    /**
     * Runs what is posted to the main looper and gives the calls recorded so far, then forgets them.
     */
    public List<String> idle() {
        // Runs only the main-looper tasks already due; delayed tasks such as expiry timers stay
        // pending until a test advances the clock with idleFor.
        shadowOf(Looper.getMainLooper()).idle();
        // A copy is returned because calls is cleared on the next line.
        List<String> result = new ArrayList<>(calls);
        calls.clear();
        return result;
    }

    /**
     * The JSON of the token that the RTB plugin gives on the worker looper.
     */
    public JsonObject token(RtbPlugin.Factory rtb) {
        // One-element array so the anonymous listener can store the value; it stays null if the
        // future has not completed once the looper is idled.
        final JsonObject[] token = new JsonObject[1];
        rtb.create(deps).getToken().addListener(new Future.Listener<RtbToken>() {
            @Override
            public void onResult(RtbToken value) {
                token[0] = value.getJsonToken();
            }
        });
        // The future delivers through deps.handler, so that handler's looper is idled for onResult
        // to run before the value is read.
        shadowOf(deps.handler.getLooper()).idle();
        return token[0];
    }

    @Override public void itemReady() { calls.add("itemReady"); }
    @Override public void itemNoFill() { calls.add("itemNoFill"); }
    /**
     * The message is dropped, so a failure shows up only as its code.
     */
    @Override public void itemFailed(int code, String message) { calls.add("itemFailed " + code); }
    @Override public void itemExpired() { calls.add("itemExpired"); }
    @Override public void onInitialized() { calls.add("onInitialized"); }
    @Override public void onError(int code, String message, Exception exception) { calls.add("onError " + code); }
    @Override public void bannerShown(int width, int height) { calls.add("bannerShown " + width + "x" + height); }
    @Override public void bannerClicked() { calls.add("bannerClicked"); }
    @Override public void bannerShowFailed(int code, String message) { calls.add("bannerShowFailed " + code); }
    @Override public void interstitialShowRequested() { calls.add("interstitialShowRequested"); }
    @Override public void interstitialShowStarted() { calls.add("interstitialShowStarted"); }
    @Override public void interstitialShowFailed(int code, String message) { calls.add("interstitialShowFailed " + code); }
    @Override public void interstitialDismissed() { calls.add("interstitialDismissed"); }
    @Override public void interstitialClicked() { calls.add("interstitialClicked"); }
    @Override public void rewardedShowRequested() { calls.add("rewardedShowRequested"); }
    @Override public void rewardedShowStarted() { calls.add("rewardedShowStarted"); }
    @Override public void rewardedShowFailed(int code, String message) { calls.add("rewardedShowFailed " + code); }
    @Override public void rewardedDismissed() { calls.add("rewardedDismissed"); }
    @Override public void rewardedClicked() { calls.add("rewardedClicked"); }
    @Override public void rewardedGot() { calls.add("rewardedGot"); }
}
