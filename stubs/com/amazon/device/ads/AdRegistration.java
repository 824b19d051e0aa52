// Stand-in for the registration calls of Amazon's Mobile Ads SDK, an ad service that is not
// rebuilt here. It registers nothing and makes no network call.
package com.amazon.device.ads;

public class AdRegistration {

    public static void enableLogging(boolean enable) {
    }

    public static void enableTesting(boolean enable) {
    }

    public static void setAppKey(String appKey) {
    }
}
