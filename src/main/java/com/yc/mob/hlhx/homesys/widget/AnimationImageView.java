/*
 * Lets an ImageView placed in a RelativeLayout be moved and resized through int get/set pairs
 * named l, t, w and h. Each setter fetches the current RelativeLayout params, changes one margin
 * or dimension and reapplies them with setLayoutParams, which triggers a new layout pass. The
 * getters instead report the laid-out left, top, width and height, so a read can lag behind a
 * value just written until that layout has run.
 */
package com.yc.mob.hlhx.homesys.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class AnimationImageView extends ImageView {


    /**
     * Holds the params object most recently reapplied by a setter; each setter refetches it first,
     * so it never carries stale values between calls.
     */
    private RelativeLayout.LayoutParams layoutParams = null;

    public AnimationImageView(Context context) {
        super(context);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getL() {
        return getLeft();
    }

    /**
     * Only the left margin changes; top, right and bottom are copied from the current params so
     * they are kept.
     */
    public void setL(int l) {
        layoutParams = getCustomLayoutParams();
        layoutParams.setMargins(l, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
        setLayoutParams(layoutParams);
    }

    public  int getT() {
        return getTop();
    }

    public void setT(int t) {
        layoutParams = getCustomLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, t, layoutParams.rightMargin, layoutParams.bottomMargin);
        setLayoutParams(layoutParams);
    }

    public  int getW() {
        return getWidth();
    }

    public void setW(int w) {
        layoutParams = getCustomLayoutParams();
        layoutParams.width = w;
        setLayoutParams(layoutParams);
    }

    public  int getH() {
        return getHeight();
    }

    public void setH(int h) {
        layoutParams = getCustomLayoutParams();
        layoutParams.height = h;
        setLayoutParams(layoutParams);
    }

    private RelativeLayout.LayoutParams getCustomLayoutParams() {//此处用于获取layoutparams，如果为null将会新建一个layoutparams
        // The cast requires the parent to hand out RelativeLayout.LayoutParams; params from any
        // other parent type make it throw.
        RelativeLayout.LayoutParams result = (RelativeLayout.LayoutParams) getLayoutParams();
        if (result == null) {
            result = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        return result;
    }

}
