/*
 * Stand-in for the StartApp ad SDK's StartAppSDK, which is not served by any registry here. It
 * only logs the call under the tag "StartApp".
 */
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {

    static final String TAG = "StartApp";

    /**
     * returnAds is ignored here, while the SDK uses it to turn return ads on or off.
     */
    public static void init(Context context, String appId, boolean returnAds) {
        Log.i(TAG, "init " + appId);
    }
}
