package com.meltadex.product.utils;

import com.tencent.bugly.hotfix.SampleApplicationLike;

/**
 * dp 与 px 换算，使用应用实例的屏幕密度
 */
public class FontDisplayUtil {

    private FontDisplayUtil() {
    }

    /**
     * dp to px, rounded to the nearest pixel, e.g. 12dp at density 2.75 gives 33.
     *
     * @param dpValue
     * @return
     */
    public static int dip2px(float dpValue) {
        float density = SampleApplicationLike.getApplicationInstance().getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
