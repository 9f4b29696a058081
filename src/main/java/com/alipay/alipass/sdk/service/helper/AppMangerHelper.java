package com.alipay.alipass.sdk.service.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alipay.alipass.sdk.enums.PassType;

import java.util.HashMap;
import java.util.Map;

/**
 * APP升级助手
 */
public final class AppMangerHelper {

    /**
     * 支付宝包名
     */
    private static final String ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone";

    /**
     * 最小支持版本
     */
    private static final String MIN_ALIPASS_SOUPPORT = "7.0.0.0602";

    /**
     * 升级助手版本池
     */
    private static final Map<PassType, String> appManagerPool
            = new HashMap<PassType, String>();

    // 各卡券类型对应的支付宝版本
    static {
        // All three pass types share the same minimum version.
        appManagerPool.put(PassType.coupon, MIN_ALIPASS_SOUPPORT);
        appManagerPool.put(PassType.boardingPass, MIN_ALIPASS_SOUPPORT);
        appManagerPool.put(PassType.eventTicket, MIN_ALIPASS_SOUPPORT);
    }

    /**
     * 是否支持已安装的版本（否则需要升级）
     *
     * @param context      context
     * @param productType  产品类型
     * @return 是否支持已安装的版本
     */
    public static boolean isVersionSupported(Context context,
                               PassType productType) {
        String appVersion;
        boolean supported;
        try {
            appVersion = context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE_NAME, 0).versionName;
            // Versions are compared numerically, segment by segment. The result is true only
            // when the installed version is strictly greater than the pool entry; the caller
            // reports an upgrade when it is false.
            supported = compareVersion(appVersion, appManagerPool.get(productType)) > 0;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
            // When the app is not installed, the version is not supported and an upgrade is reported.
            supported = false;
        }
        return supported;
    }

    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? leadingNumber(x[i]) : 0;
            long q = i < y.length ? leadingNumber(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static long leadingNumber(String s) {
        long n = 0;
        for (int i = 0; i < s.length() && s.charAt(i) >= '0' && s.charAt(i) <= '9'; i++) {
            n = n * 10 + (s.charAt(i) - '0');
        }
        return n;
    }
}
