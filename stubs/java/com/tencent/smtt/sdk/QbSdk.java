/*
 * Stand-in for Tencent X5/TBS's QbSdk (a downloadable browser engine). There is no X5 core here:
 * initX5Environment downloads and loads nothing and answers at once that the core is not
 * available (onViewInitFinished(false)), as the SDK does when it falls back to the system WebView.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    private QbSdk() {
    }

    /**
     * Told how the engine's initialisation ended.
     */
    public interface PreInitCallback {

        void onCoreInitFinished();

        /**
         * @param isX5Core true when the X5 core is in use; always false here
         */
        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onViewInitFinished(false);
        }
    }
}
