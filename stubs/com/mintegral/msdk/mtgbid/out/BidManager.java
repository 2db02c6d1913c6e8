// Stand-in for the Mintegral SDK (an ad service, not rebuilt here): the buyer id is made from the
// app's package name.
package com.mintegral.msdk.mtgbid.out;

import android.content.Context;

public class BidManager {
    public static String getBuyerUid(Context context) {
        return "buyer-" + context.getPackageName();
    }
}
