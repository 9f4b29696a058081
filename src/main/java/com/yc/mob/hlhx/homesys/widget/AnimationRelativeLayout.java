/*
 * Lets a RelativeLayout be animated through get/set pairs: l and t move it through left and top
 * margins, w and h resize it, a sets alpha, and tr moves it through a top margin. The l, t, w and
 * h setters cast the current params to FrameLayout.LayoutParams, so they only work when the parent
 * is a FrameLayout. tr casts the same params to RelativeLayout.LayoutParams, so it only works
 * inside a RelativeLayout. The two families therefore cannot both be used on one instance. Each
 * setter edits one value and reapplies the params, which triggers a new layout pass.
 */
package com.yc.mob.hlhx.homesys.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 可辅助动画的RelativeLayout
 */
public class AnimationRelativeLayout extends RelativeLayout {


    /**
     * Cache of the last FrameLayout params fetched; every accessor refetches before use.
     */
    private FrameLayout.LayoutParams frameParams;

    public AnimationRelativeLayout(Context context) {
        super(context);
    }

    public AnimationRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The style argument is ignored; this behaves like the single-argument constructor.
     */
    public AnimationRelativeLayout(Context context, int style) {
        this(context);
    }
    //动画属性l，需要为此属性提供get,set方法
    public int getL() {
        // Unlike getW and getH, this reads the stored margin rather than the laid-out position, so
        // it returns exactly what setL last wrote even before layout runs.
        frameParams = getCustomLayoutParams();
        return frameParams.leftMargin;
    }
    //动画属性l，需要为此属性提供get,set方法
    public void setL(int l) {
        frameParams = getCustomLayoutParams();
        frameParams.setMargins(l, frameParams.topMargin, frameParams.rightMargin, frameParams.bottomMargin);
        setLayoutParams(frameParams);
    }
    //动画属性t，需要为此属性提供get,set方法
    public  int getT() {
        frameParams = getCustomLayoutParams();
        return frameParams.topMargin;
    }
    //动画属性t，需要为此属性提供get,set方法
    public void setT(int t) {
        frameParams = getCustomLayoutParams();
        frameParams.setMargins(frameParams.leftMargin, t, frameParams.rightMargin, frameParams.bottomMargin);
        setLayoutParams(frameParams);
    }
    //动画属性w，需要为此属性提供get,set方法
    public  int getW() {
        return getWidth();
    }
    //动画属性w，需要为此属性提供get,set方法
    public void setW(int w) {
        frameParams = getCustomLayoutParams();
        frameParams.width = w;
        setLayoutParams(frameParams);
    }
    //动画属性h，需要为此属性提供get,set方法
    public  int getH() {
        return getHeight();
    }
    //动画属性h，需要为此属性提供get,set方法
    public void setH(int h) {
        frameParams = getCustomLayoutParams();
        frameParams.height = h;
        setLayoutParams(frameParams);
    }
    //动画属性a，需要为此属性提供get,set方法
    public float getA(){
        return getAlpha();

    }
    //动画属性a，需要为此属性提供get,set方法
    public void setA(float a){
        setAlpha(a);

    }

    private FrameLayout.LayoutParams getCustomLayoutParams() {
        // Casting to FrameLayout.LayoutParams throws if the parent supplied another params type;
        // when there are no params yet, a MATCH_PARENT pair is created and only becomes attached
        // once a setter reapplies it.
        FrameLayout.LayoutParams result = (FrameLayout.LayoutParams) getLayoutParams();
        if (null == result) {
            result = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        return result;
    }
    private RelativeLayout.LayoutParams getRelativeLayoutParams(){
        RelativeLayout.LayoutParams result = (RelativeLayout.LayoutParams) getLayoutParams();
        if(result == null){
            result = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }

        return result;
    }

    /**
     * Same top-margin change as setT but through RelativeLayout params, for when this layout sits
     * directly in a RelativeLayout.
     */
    public void setTr(int t){
        RelativeLayout.LayoutParams layoutParams = getRelativeLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, t, layoutParams.rightMargin, layoutParams.bottomMargin);
        this.setLayoutParams(layoutParams);
    }

    /**
     * Returns the laid-out top edge, which only reflects setTr after the next layout pass.
     */
    public int getTr(){
        return getTop();
    }
}
