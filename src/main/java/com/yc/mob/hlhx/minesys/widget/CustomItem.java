/*
 * A reusable row that inflates kw_minesys_view_custom into itself and shows an optional left icon,
 * a title, a value text and a right icon. The two-argument constructor, which the layout inflater
 * uses for XML declarations, reads the CustomItem attributes once in applyAttributes to set
 * visibility, text, colour and an optional value position; the one-argument constructor only
 * inflates and injects. Callers then adjust the row through setters. setValue and setValueBg post
 * their change to the hosting Activity's UI thread, so they do nothing when the context is not an
 * Activity.
 */
package com.yc.mob.hlhx.minesys.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.widget.CircleImageView;
import com.yc.mob.hlhx.framework.core.JApplication;

/**
 * 通用信息展示View
 */
public class CustomItem extends LinearLayout {
    /**
     * The constructor's context, kept so setValue and setValueBg can call runOnUiThread on it.
     */
    private Context context;

    /**
     * These fields are filled by ButterKnife.inject inside both constructors and are null before
     * that call.
     */
    @InjectView(R.id.minesys_view_custom_icon) public ImageView iconImgView;
    @InjectView(R.id.minesys_view_custom_circleicon) public CircleImageView circleIconImg;
    @InjectView(R.id.minesys_view_custom_title) public TextView titleTv;
    @InjectView(R.id.minesys_view_custom_value) protected TextView valueTv;
    @InjectView(R.id.minesys_view_custom_rigth_icon) protected ImageView rightIconImgView;
    @InjectView(R.id.minesys_view_custom_tip_icon) public ImageView tipIcon;

    /**
     * This constructor inflates the layout and injects views without applying any attributes.
     */
    public CustomItem(Context context) {
        super(context);
        this.context = context;
        ButterKnife.inject(this, LayoutInflater.from(context).inflate(R.layout.kw_minesys_view_custom, this));
    }

    /**
     * applyAttributes inflates and injects before it reads any attribute, so the views exist when
     * attributes are applied.
     */
    public CustomItem(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        applyAttributes(context, attrs);
    }


    private void applyAttributes(Context ctx, AttributeSet attrs) {
        ButterKnife.inject(this, LayoutInflater.from(ctx).inflate(R.layout.kw_minesys_view_custom, this));

        // The TypedArray is recycled once every value is copied into locals, so no attribute may
        // be read from it after that.
        TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.CustomItem);
        Drawable iconDrawable  = a.getDrawable(R.styleable.CustomItem_customIcon);
        Drawable rightIconDrawable  = a.getDrawable(R.styleable.CustomItem_customRightIcon);
        // By default the value is shown, its colour is font_01 and the adjusted layout is off.
        Boolean isShowValue = a.getBoolean(R.styleable.CustomItem_customShowValue, true);
        int valueColor = a.getColor(R.styleable.CustomItem_customValueColor, ctx.getResources().getColor(R.color.font_01));
        String title = a.getString(R.styleable.CustomItem_customTitle);
        String value = a.getString(R.styleable.CustomItem_customValue);
        Boolean adjustValueLayout = a.getBoolean(R.styleable.CustomItem_customAdjustValueLayout, false);
        a.recycle();
        //设置界面
        iconImgView.setVisibility(GONE);
        circleIconImg.setVisibility(GONE);
        if(iconDrawable != null){
            iconImgView.setImageDrawable(iconDrawable);
            iconImgView.setVisibility(VISIBLE);
        }
        // This runs even when rightIconDrawable is null, which clears any image the layout gave
        // the right icon.
        rightIconImgView.setImageDrawable(rightIconDrawable);
        if(isShowValue){
            valueTv.setVisibility(View.VISIBLE);
            // The colour is applied only when the value is shown.
            valueTv.setTextColor(valueColor);
        }else{
            valueTv.setVisibility(GONE);
        }

        titleTv.setText(title);
        // The value text is set only when CommonUtils.isBlank(value) is false; otherwise the
        // layout's own text stays.
        if(!CommonUtils.isBlank(value)) valueTv.setText(value);

        //值放在右侧图标左边，垂直居中
        if(adjustValueLayout){
            // New WRAP_CONTENT params replace those from the layout, so any margins or rules set
            // there for valueTv are dropped. LEFT_OF the right icon plus CENTER_VERTICAL places
            // the value just before that icon, with a 10dp top margin converted through dpToPx.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp.addRule(RelativeLayout.LEFT_OF, R.id.minesys_view_custom_rigth_icon);
            lp.topMargin = JApplication.getServiceManager().dpToPx(10.0F);
            valueTv.setLayoutParams(lp);
        }

    }

    /**
     * The background change is posted to the Activity's UI thread; with a non-Activity context the
     * call has no effect.
     */
    public void setValueBg( final int resId){
        if(context instanceof Activity){
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    valueTv.setBackgroundResource(resId);
                }
            });
        }

    }

    /**
     * Makes the value visible even if customShowValue hid it, then sets the text, both on the
     * Activity's UI thread.
     */
    public void  setValue(final String value){
        if(context instanceof Activity){
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    valueTv.setVisibility(View.VISIBLE);
                    valueTv.setText(value);
                }
            });
        }
    }

    /**
     * Unlike setValue, this runs on the calling thread, and it shows the icon as well as setting
     * it.
     */
    public void setRightIconImgView(int drawableRes){
        rightIconImgView.setImageResource(drawableRes);
        rightIconImgView.setVisibility(View.VISIBLE);
    }

    public void hideRightIcon(){
        rightIconImgView.setVisibility(View.GONE);
    }

    public void showRightIcon(){
        rightIconImgView.setVisibility(View.VISIBLE);
    }

    public void setValueColor(int color){
        // color is a colour resource id, not a colour value; getResources().getColor resolves it.
        valueTv.setTextColor(getResources().getColor(color));
    }
}
