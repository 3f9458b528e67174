/*
 * Stand-in for the Umeng common SDK's UMConfigure (an analytics SDK that reports to outside
 * servers). Only the member the app calls; it records nothing and sends nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    private UMConfigure() {
    }

    /**
     * Accepts the app key, channel, device type and push secret and does nothing with them.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
