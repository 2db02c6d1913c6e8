// Stand-in for the Audience Network SDK (an ad service, not rebuilt here): what the listeners are
// told about.
package com.facebook.ads;

public interface Ad {
}
