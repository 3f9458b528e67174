/*
 * Stand-in for Baidu mobstat's StatService (an analytics SDK that reports to outside servers).
 * Only the members the app calls; events are dropped and nothing is sent.
 */
package com.baidu.mobstat;

import android.content.Context;

import java.util.Map;

public class StatService {

    private StatService() {
    }

    public static void setDebugOn(boolean debugOn) {
    }

    public static void autoTrace(Context context, boolean autoTrace, boolean autoTraceWebView) {
    }

    /**
     * Drops the event: its id, label, count and attributes go nowhere.
     */
    public static void onEvent(Context context, String eventId, String label, int acc, Map<String, String> attributes) {
    }
}
