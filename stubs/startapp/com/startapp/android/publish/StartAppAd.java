/*
 * Stand-in for the StartApp ad SDK's StartAppAd, which is not served by any registry here. It
 * shows no ad: it only logs each call under the tag "StartApp", with the members the game calls.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class StartAppAd {

    public enum AdMode {
        REWARDED_VIDEO
    }

    public StartAppAd(Context context) {
        Log.i(StartAppSDK.TAG, "new StartAppAd");
    }

    public void loadAd(AdMode adMode) {
        Log.i(StartAppSDK.TAG, "loadAd " + adMode);
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState) {
        Log.i(StartAppSDK.TAG, "showSplash " + activity.getClass().getSimpleName());
    }
}
