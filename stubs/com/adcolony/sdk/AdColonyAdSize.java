// Stand-in for the AdColony SDK (an ad service, not rebuilt here): a banner's size.
package com.adcolony.sdk;

public class AdColonyAdSize {
    public static final AdColonyAdSize BANNER = new AdColonyAdSize();

    private AdColonyAdSize() { }
}
