// Stand-in for the Google Mobile Ads SDK: initialising reports completion at once and loads nothing.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls the listener at once on the calling thread. The real SDK reports completion later.
        listener.onInitializationComplete(new InitializationStatus());
    }
}
