/*
 * Stand-in for Umeng analytics' MobclickAgent (an analytics SDK that reports to outside servers).
 * Only the members the app calls; page collection is never started and nothing is sent.
 */
package com.umeng.analytics;

public class MobclickAgent {

    private MobclickAgent() {
    }

    /**
     * How pages would be collected.
     */
    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
