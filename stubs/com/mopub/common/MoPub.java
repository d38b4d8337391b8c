// Stand-in for com.mopub.common.MoPub (the ad service is not reached here): initialization finishes at once, on the main looper.
package com.mopub.common;

import android.content.Context;

import app.hydration.AdFill;

public class MoPub {

    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        AdFill.post(listener::onInitializationFinished);
    }
}
