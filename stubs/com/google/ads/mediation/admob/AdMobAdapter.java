// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad network is reached.
package com.google.ads.mediation.admob;

/** Names the AdMob network, whose extras an ad request carries. */
public class AdMobAdapter {
}
