// Stand-in for com.mopub.common.SdkInitializationListener (the ad service is not reached here).
package com.mopub.common;

public interface SdkInitializationListener {

    void onInitializationFinished();
}
