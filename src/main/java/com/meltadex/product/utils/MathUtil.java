package com.meltadex.product.utils;

public class MathUtil {


    /**
     * 0.00往后一位 四舍五入
     * @param floatNum
     * @return
     */
    public static String decimalForma1Point(float floatNum){
        // Rounds half up, e.g. 2.25f gives "2.3". The separator follows the default locale.
        return String.format("%.1f",floatNum);
    }
}
