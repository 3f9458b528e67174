/*
 * Shows short or long toasts on the application context and writes debug logs, which are produced
 * only when SampleApplicationLike.IS_DEBUG is set.
 */
package com.meltadex.product.utils;

import android.util.Log;
import android.widget.Toast;

import com.meltadex.product.http.PublicConfig;
import com.tencent.bugly.hotfix.SampleApplicationLike;

import java.io.File;

/**
 * Toast 与调试日志
 */
public class ToastUtil {

    public static void show(String info) {
        Toast.makeText(SampleApplicationLike.getApplicationInstance(), info, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String info) {
        Toast.makeText(SampleApplicationLike.getApplicationInstance(), info, Toast.LENGTH_LONG).show();
    }

    public static void show(int info) {
        Toast.makeText(SampleApplicationLike.getApplicationInstance(), info, Toast.LENGTH_SHORT).show();
    }

    /**
     * 打印log日志  参数为 String 或字符串资源 id
     *
     * @param msgID
     */
    public static void log(Object msgID) {
        // With IS_DEBUG_LOGS also on, a String message is appended to debug_logs.txt in the files
        // directory; each call reads the whole file and writes it back with the new line, so its
        // cost grows with the log's size.
        if (SampleApplicationLike.IS_DEBUG) {
            if (msgID instanceof String) {
                if (SampleApplicationLike.IS_DEBUG_LOGS) {
                    FileUtil.createFile(new File(PublicConfig.getFilesPath() + "/debug_logs.txt"));
                    StringBuilder sbuilder = new StringBuilder();
                    String oldLogs = FileUtil.readTxtFile(PublicConfig.getFilesPath() + "/debug_logs.txt");
                    if (!StringUtil.isNull(oldLogs)) sbuilder.append(oldLogs);
                    sbuilder.append('\n');
                    sbuilder.append(msgID.toString());
                    FileUtil.TextToFile(PublicConfig.getFilesPath() + "/debug_logs.txt", sbuilder.toString());
                }
                Log.e(SampleApplicationLike.LOG, msgID.toString());
            } else {
                // A non-String message is cast to int as a string resource id, so it must be an
                // Integer.
                Log.e(SampleApplicationLike.LOG, SampleApplicationLike.getApplicationInstance().getResources().getString((int) msgID));
            }
        }
    }

    /**
     * 打印 过程耗时 log日志
     *
     * @param msgID
     */
    public static void logTime(String msgID, long startTime) {
        // Logs the message, two spaces, then the milliseconds since startTime, for example "load
        // 250".
        log(msgID+"  "+(System.currentTimeMillis() - startTime));
    }
}
