package com.dralatro.aiconversation.utils;

/**
 * dp 与 px 换算（按应用的屏幕密度）。
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        return com.dralatro.general.utils.DensityUtil.dpToPx(dp);
    }
}
