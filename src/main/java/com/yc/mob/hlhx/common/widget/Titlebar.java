/*
 * Title bar that inflates its layout into itself while it is constructed and binds the back
 * button, title and optional right action through ButterKnife. The setters act on those bound
 * views. The right-action setters check for null, because a layout without that view leaves
 * mRightActionTv null, while the back and title setters use their views directly. In this code the
 * back button gets a click handler only from bindActivity.
 */
package com.yc.mob.hlhx.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.yc.mob.hlhx.R;

/**
 * 自定义标题栏：左侧返回、居中标题、右侧文字按钮。子类可在initView中换用自己的布局，
 * 布局中须有返回和标题两个控件
 */
public class Titlebar extends FrameLayout {

    /**
     * Public fields, written by the view injector and read by the setters here.
     */
    @InjectView(R.id.common_widget_titlebar_layout_leftaction)
    public ImageView mLeftActionImg;

    @InjectView(R.id.common_widget_titlebar_layout_title)
    public TextView mTitleTv;

    @Optional
    @InjectView(R.id.common_widget_titlebar_layout_rightaction)
    public TextView mRightActionTv;

    public Titlebar(Context context) {
        super(context);
        // initView runs from the constructor, so a subclass override executes before the
        // subclass's own field initializers.
        initView(context);
    }

    public Titlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    protected void initView(Context context) {
        // Inflated with no parent and then added at match-parent size, so the root's layout params
        // come from addView.
        View rootView = LayoutInflater.from(context).inflate(R.layout.kw_common_widget_titlebar_layout, null);
        addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Binds against the inflated rootView, not this FrameLayout.
        ButterKnife.inject(this, rootView);
    }

    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    /**
     * The back button finishes the activity.
     */
    public void bindActivity(final Activity activity) {
        mLeftActionImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the activity and keeps it for as long as the button holds
                // the listener.
                activity.finish();
            }
        });
    }

    public void setTitleAlpah(float alpha) {
        mTitleTv.setAlpha(alpha);
    }

    /**
     * Colours the title text and the bar background, both given as colour resources.
     */
    public void setTitleColors(int titleColorRes, int backgroundColorRes) {
        // Both arguments are colour resource ids resolved here; the background goes on this
        // FrameLayout, not on the inflated root.
        mTitleTv.setTextColor(getResources().getColor(titleColorRes));
        setBackgroundColor(getResources().getColor(backgroundColorRes));
    }

    public void setBackIcon(int iconRes) {
        mLeftActionImg.setImageResource(iconRes);
    }

    /**
     * The right action shows the icon in place of text.
     */
    public void setRightIcon(int iconRes) {
        if (mRightActionTv != null) {
            // Clearing the text first leaves only the left compound drawable, drawn at its
            // intrinsic size.
            mRightActionTv.setText("");
            mRightActionTv.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        }
    }

    public void setRightButton(int iconRes, OnClickListener listener) {
        setRightIcon(iconRes);
        if (mRightActionTv != null) {
            // Visibility changes only here and in the text overload, so setRightIcon alone leaves
            // the right action's visibility as it was.
            mRightActionTv.setVisibility(VISIBLE);
            mRightActionTv.setOnClickListener(listener);
        }
    }

    public void setRightButton(String text, OnClickListener listener) {
        if (mRightActionTv != null) {
            // A drawable set earlier by setRightIcon is kept, so text and icon can show together.
            mRightActionTv.setText(text);
            mRightActionTv.setVisibility(VISIBLE);
            mRightActionTv.setOnClickListener(listener);
        }
    }
}
