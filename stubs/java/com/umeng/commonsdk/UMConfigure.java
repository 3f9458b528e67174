/*
 * Stand-in for the Umeng common SDK's UMConfigure (an analytics SDK that reports to outside
 * servers). Only the members the app uses; it records nothing and sends nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    /**
     * Accepts the app key, channel, device type and push secret and does nothing with them.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
