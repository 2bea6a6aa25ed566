// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad network is reached.
package com.google.android.gms.ads;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

public class MobileAds {

    /** Receives the state of each ad network adapter once initialisation is over. */
    public interface OnInitializationCompleteListener {
        void onInitializationComplete(Map<String, String> adapterStates);
    }

    /** There is no ad network here, so initialisation completes at once with no adapters. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(Collections.emptyMap());
    }
}
