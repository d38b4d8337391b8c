// Stand-in for com.mopub.common.logging.MoPubLog (the ad service is not reached here): its log levels.
package com.mopub.common.logging;

public class MoPubLog {

    public enum LogLevel {
        INFO
    }
}
