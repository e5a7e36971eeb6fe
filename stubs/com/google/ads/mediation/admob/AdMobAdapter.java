// Stand-in for the AdMob mediation adapter: the app names its class to attach request extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
