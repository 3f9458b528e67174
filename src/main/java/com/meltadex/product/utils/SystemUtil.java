/*
 * Reads device and app facts from the platform: display density and size, status bar height, an
 * activity's manifest label, and the cache and files directories, and hides the soft keyboard.
 * Several calls go through the application instance from SampleApplicationLike, and the integer
 * screen size is read once and then kept in static fields.
 */
package com.meltadex.product.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.inputmethod.InputMethodManager;

import com.tencent.bugly.hotfix.SampleApplicationLike;

import java.io.File;

/**
 * 获取系统信息
 */
public class SystemUtil {
    /**
     * Cached screen size in pixels; a width of zero means it has not been read yet, and later
     * calls do not refresh it.
     */
    static int width = 0;
    static int height = 0;

    /**
     * dp to px
     *
     * @param dp
     * @param context
     * @return
     */
    public static float dpToPixels(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;

        // Example: 16 dp at density 2.0 gives 32.0 px; the result is not rounded.
        return dp * density;
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    public static int getStatusBarHeight() {
        Resources res = SampleApplicationLike.getApplication().getResources();
        // Looks up the platform's own status_bar_height dimension.
        int resourceId = res.getIdentifier("status_bar_height", "dimen",
                "android");
        return res.getDimensionPixelSize(resourceId);
    }

    /**
     * hide inputSoft
     *
     * @param context
     */
    public static void hideSoftInput(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The decor view's token hides the keyboard whichever view in the window has focus.
            imm.hideSoftInputFromWindow(context.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 得到屏幕宽高
     *
     * @return
     */
    public static int[] getScreenSize() {
        if (width == 0) {
            width = SampleApplicationLike.getApplicationInstance().getResources().getDisplayMetrics().widthPixels;
            height = SampleApplicationLike.getApplicationInstance().getResources().getDisplayMetrics().heightPixels;
        }
        return new int[]{width, height};
    }

    /**
     * Unlike getScreenSize, this reads the current metrics on every call.
     */
    public static float[] getScreenSizeFloat() {
        float width = SampleApplicationLike.getApplicationInstance().getResources().getDisplayMetrics().widthPixels;
        float height = SampleApplicationLike.getApplicationInstance().getResources().getDisplayMetrics().heightPixels;
        return new float[]{width, height};
    }

    /**
     * 获取项目中activity的label
     *
     * @param activity
     * @return
     */
    public static String getlable(Activity activity) {
        String label = "";
        PackageManager pManager = activity.getPackageManager();
        ComponentName componentName = new ComponentName(activity.getPackageName(),
                activity.getLocalClassName());
        // A missing manifest entry is printed and an empty label returned.
        try {
            ActivityInfo info = pManager.getActivityInfo(componentName, 0);
            label = info.loadLabel(pManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return label;
    }

    public static File getCachePath() {
        return SampleApplicationLike.getApplicationInstance().getCacheDir();
    }

    public static File getFilesPath() {
        return SampleApplicationLike.getApplicationInstance().getFilesDir();
    }
}
