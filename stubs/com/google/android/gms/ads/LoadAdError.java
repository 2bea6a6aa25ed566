// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad network is reached.
package com.google.android.gms.ads;

/** Why an ad did not load. */
public class LoadAdError {
    public static final LoadAdError NO_AD_NETWORK = new LoadAdError("No ad network: this stand-in serves no ads");

    private final String message;

    LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
