// Stand-in for the Audience Network SDK (an ad service, not rebuilt here): the bidder token is made
// from the app's package name.
package com.facebook.ads;

import android.content.Context;

public class BidderTokenProvider {
    public static String getBidderToken(Context context) {
        return "bidder-" + context.getPackageName();
    }
}
