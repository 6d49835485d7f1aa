// Stand-in for the ad service's AdListener: never called, since no ad is ever loaded.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
