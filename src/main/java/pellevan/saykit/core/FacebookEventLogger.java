/*
 * Logs app events through the Facebook SDK. The SDK is initialized during construction, and every
 * event's bundle is tagged with a version entry before it is logged.
 */
package pellevan.saykit.core;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

public final class FacebookEventLogger implements EventLogger {
    public final AppEventsLogger logger;

    public FacebookEventLogger(SayKitComponent component) {
        // Locks the shared SDK state so that SDK initialization and setting its initialized flag
        // happen together across concurrent constructions.
        synchronized (((FacebookSdkStateImpl) ((FacebookSdkState) component.facebookSdkState.getValue()))) {
            FacebookSdkStateImpl sdkState = (FacebookSdkStateImpl) ((FacebookSdkState) component.facebookSdkState.getValue());
            FacebookSdk.sdkInitialize(sdkState.contextHolder.getContext());
            sdkState.initialized.setValue(Boolean.TRUE);
        }
        // The logger is created after initialization because the SDK must be ready before a logger
        // is made.
        this.logger = AppEventsLogger.Companion.newLogger((Context) component.context.getValue());
    }

    public final void logValueEvent(String str, double d, Bundle bundle) {
        if (bundle == null) {
            // A null bundle is replaced so the version tag can be added; a bundle passed in by the
            // caller is changed in place.
            bundle = new Bundle();
        }
        bundle.putString("version", "a2");
        this.logger.logEvent(str, d, bundle);
    }

    public final void logEvent(String str, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("version", "a2");
        this.logger.logEvent(str, bundle);
    }
}
