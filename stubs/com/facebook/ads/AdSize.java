// Stand-in for the Audience Network SDK (an ad service, not rebuilt here): the banner size that the
// plugins ask for.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() { }
}
