// Stand-in for the AdColony SDK (an ad service, not rebuilt here): the plugins read none of its
// fields.
package com.adcolony.sdk;

public class AdColonyReward {
    AdColonyReward() { }
}
