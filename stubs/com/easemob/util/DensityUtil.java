// Stand-in for the Easemob chat SDK (com.easemob.util.DensityUtil): sp to pixel conversion.
package com.easemob.util;

import android.content.Context;

public class DensityUtil {
    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
