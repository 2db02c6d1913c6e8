// Stand-in for the AdColony SDK (an ad service, not rebuilt here): the plugins read none of its
// members.
package com.adcolony.sdk;

public class AdColonyZone {
    AdColonyZone() { }
}
