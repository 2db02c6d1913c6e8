/*
 * Starts the Mintegral SDK from the mediation config's "appId" and keeps the SDK's consent flag in
 * step with the privacy settings. Consent is applied once before the SDK init call, and again on
 * every later consent change. Init counts as done only when the SDK reports COMPLETED right after
 * init returns. A lower status, or a missing or empty appId, goes to the listener as an error.
 */
package by.pellevan.med.plugins.mintegral;

import androidx.annotation.AnyThread;
import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import by.pellevan.med.annotation.RunMain;
import by.pellevan.med.plugins.InitPlugin;
import by.pellevan.med.plugins.InitPluginConfig;
import by.pellevan.med.plugins.PluginDeps;
import by.pellevan.med.plugins.PluginPrivacy;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;

import java.util.Map;

final class MintegralInit implements InitPlugin {
    static final Factory factory = new Factory() {
        @Override
        public InitPlugin create(PluginDeps deps) { return new MintegralInit(deps); }
    };

    private static final String APP_KEY = "YOUR_MINTEGRAL_APP_KEY";

    @NonNull private final PluginDeps _deps;
    /**
     * Built once from the shared plugin config; getConfig returns this same object on every call.
     */
    @NonNull private final InitPluginConfig _config = new InitPluginConfig.Builder(MintegralPlugin.pluginConfig).needsAppStarted(true).build();

    @AnyThread
    private MintegralInit(@NonNull PluginDeps deps) {
        _deps = deps;
    }

    @AnyThread
    @Override
    public @NonNull InitPluginConfig getConfig() {
        return _config;
    }

    @RunMain
    @MainThread
    @Override
    public void init(@NonNull JsonObject config, @NonNull Listener listener) {
        // A config without "appId" yields a null element, so appId stays null and the call ends in
        // the empty-appId error.
        final JsonElement appIdElement = config.get("appId");
        final String appId = appIdElement == null ? null : appIdElement.getAsString();

        if (appId!= null && !appId.isEmpty()) {
            final MIntegralSDK mintegralSdk = MIntegralSDKFactory.getMIntegralSDK();

            // The SDK builds its configuration map from the app id and the key, and that map is
            // what init receives.
            final Map<String,String> sdkConfig = mintegralSdk.getMTGConfigurationMap(appId, APP_KEY);
            PluginPrivacy.ConsentListener consentListener = new PluginPrivacy.ConsentListener() {
                @MainThread
                @Override
                public void onConsentChanged() {
                    setConsent(_deps);
                }
            };
            // The listener is registered for later changes and then called directly, so the
            // current consent reaches the SDK before init runs.
            _deps.privacy.addConsentListener(consentListener);
            consentListener.onConsentChanged();

            mintegralSdk.init(sdkConfig, _deps.contextReference.getAppContext());

            // The status is read straight after init returns; any status other than COMPLETED is
            // reported as error code 2 with the status in the message.
            if (mintegralSdk.getStatus() == MIntegralSDK.PLUGIN_LOAD_STATUS.COMPLETED) {
                listener.onInitialized();
            }
            else {
                listener.onError(2, "Mintegral init status is " + mintegralSdk.getStatus(), null);
            }
        }
        else {
            listener.onError(-100, "Mintegral appId is empty", null );
        }
    }

    @Keep
    private static void setConsent(@NonNull PluginDeps deps) {
        MIntegralSDK mintegralSdk = MIntegralSDKFactory.getMIntegralSDK();
        mintegralSdk.setConsentStatus(deps.contextReference.getAppContext(), deps.privacy.canCollectPersonalInfo() ? 1 : 0 );
    }
}
