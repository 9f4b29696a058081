/*
 * A Titlebar variant whose initView inflates the expert main-page titlebar layout, fills itself
 * with it and binds mRightFollowBtn from it through ButterKnife.
 */
package com.yc.mob.hlhx.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yc.mob.hlhx.R;

/**
 * 自定义专家系统主页面titlebar
 */
public class MainPageTitlebar extends Titlebar {
    @InjectView(R.id.common_widget_titlebar_layout_rightaction1)
    public ImageButton mRightFollowBtn;

    public MainPageTitlebar(Context context) {
        super(context);
    }

    public MainPageTitlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With a null root the inflated root's own layout params are dropped, so the size is given
        // explicitly in addView.
        View rootView = layoutInflater.inflate(R.layout.kw_expertsys_mainpage_titlebar_layout, null);
        addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Binding runs against rootView after inflation, so mRightFollowBtn is only set once the
        // layout exists.
        ButterKnife.inject(this, rootView);
    }
}
