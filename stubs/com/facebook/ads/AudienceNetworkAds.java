// Stand-in for the Audience Network SDK (an ad service, not rebuilt here): init always succeeds and
// tells its listener later on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {
    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();
        String getMessage();
    }

    public static class InitSettingsBuilder {
        private InitListener _listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            _listener = listener;
            return this;
        }

        /**
         * This stub ignores the context and always reports success with the message "Initialized",
         * whereas the real SDK's initialization can report a failure.
         */
        public void initialize() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    _listener.onInitialized(new InitResult() {
                        @Override
                        public boolean isSuccess() {
                            return true;
                        }

                        @Override
                        public String getMessage() {
                            return "Initialized";
                        }
                    });
                }
            });
        }
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }
}
