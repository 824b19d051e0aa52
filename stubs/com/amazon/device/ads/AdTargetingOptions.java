// Stand-in for the targeting options of Amazon's Mobile Ads SDK, an ad service that is not rebuilt
// here. The screens only create it and hand it to AdLayout.loadAd.
package com.amazon.device.ads;

public class AdTargetingOptions {
}
