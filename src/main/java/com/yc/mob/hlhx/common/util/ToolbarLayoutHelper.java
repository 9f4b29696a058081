/*
 * Builds a full-screen FrameLayout root with the activity background and inflates the given layout
 * into it, with a top margin so the content sits below the action bar. It can also inflate the
 * shared toolbar layout into the same root. The constructor fixes the order: root first, then
 * content, then the toolbar, and the getters expose the resulting views.
 */
package com.yc.mob.hlhx.common.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yc.mob.hlhx.R;

/**
 * 带Toolbar的布局帮助器
 */
public class ToolbarLayoutHelper {
    /**
     * Order matters: index 0 is read as the overlay flag and index 1 as the action bar size.
     */
    private static int[] ACTION_BAR_ATTRS = new int[] { R.attr.windowActionBarOverlay, R.attr.actionBarSize};

    private Context context;
    private LayoutInflater inflater;
    private Toolbar toolbar;
    private TextView titleView;
    private FrameLayout rootLayout;
    private View contentView;

    public ToolbarLayoutHelper(Context context, int layoutResId){
        this(context, layoutResId, true);
    }

    public ToolbarLayoutHelper(Context context, int layoutResId, boolean hasToolbar){
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

        initRootLayout();
        addContentView(layoutResId);

        if(!hasToolbar){
            initToolbar();
        }
    }

    // 初始化根节点
    private void initRootLayout(){
        rootLayout = new FrameLayout(context);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(params);
        rootLayout.setBackgroundColor(context.getResources().getColor(R.color.activity_bg));
    }

    // 初始化ToolbarView
    private void initToolbar(){
        // Passing rootLayout as the parent attaches the inflated views and returns the root, so
        // the ids are looked up within the root; toolbar and titleView stay null unless this runs.
        View toolbarParent = inflater.inflate(R.layout.kw_common_toolbar, rootLayout);
        toolbar = (Toolbar)(toolbarParent.findViewById(R.id.id_tool_bar));
        titleView = (TextView)(toolbarParent.findViewById(R.id.toolbar_title));
    }

    private void addContentView(int layoutResId){
        contentView = inflater.inflate(layoutResId, null);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Draw below title
        boolean actionBarOverlaps = false;
        int actionBarHeight = (int) context.getResources().getDimension(R.dimen.abc_action_bar_default_height_material);

        TypedArray a = context.getTheme().obtainStyledAttributes(ACTION_BAR_ATTRS);
        actionBarOverlaps = a.getBoolean(0, false);
        actionBarHeight = (int) a.getDimension(1, actionBarHeight);
        a.recycle();
        // When the theme overlays the action bar, the content starts at the top; otherwise it is
        // pushed down by the theme's action bar size, or by the default material height if the
        // theme does not set one.
        params.topMargin = actionBarOverlaps ? 0 : actionBarHeight;

        rootLayout.addView(contentView, params);
    }

    public FrameLayout getRootLayout() {
        return rootLayout;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public TextView getTitleView() {
        return titleView;
    }
}
