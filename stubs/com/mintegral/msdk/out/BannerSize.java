// Stand-in for the Mintegral SDK (an ad service, not rebuilt here): a banner's kind and size.
package com.mintegral.msdk.out;

public class BannerSize {
    public final int type;
    public final int width;
    public final int height;

    public BannerSize(int type, int width, int height) {
        this.type = type;
        this.width = width;
        this.height = height;
    }
}
