/*
 * A clickable sort header that shows a title and an arrow image reflecting one of three states:
 * Normal, Asc or Desc. The constructor reads the title from XML attributes, inflates and binds the
 * child layout, and then shows the title, in that order because the text view only exists after
 * binding. bindItem can replace the title and the click handler at any time. setSortState changes
 * the text colour and the arrow image, and the state starts as Normal.
 */
package com.yc.mob.hlhx.homesys.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.util.CommonUtils;

/**
 * 排序选择
 */
public class SortSelectView extends LinearLayout {
    private View rootView;
    private String title;
    private SortSelectState state;
    private Context context;

    public enum SortSelectState{
        Normal,
        Asc,
        Desc
    }

    /**
     * Supplies the label and click handler that bindItem applies to this header.
     */
    public interface SortItem {
        String getTitle();

        OnClickListener getClickListener();
    }

    @InjectView(R.id.homesys_sortselectview_sortstate)
    public ImageView stateImg;
    @InjectView(R.id.homesys_sortselectview_content)
    public TextView contextTv;

    public SortSelectView(Context context) {
        // With null attributes no title is read, so the label keeps its layout text.
        this(context,null);
    }

    public SortSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(context,attrs);
        initView(context);
        refreshTitle();
    }

    private void readAttributes(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.SortSelectView);
        // Index 0 is the first attribute declared in the SortSelectView styleable; getString
        // returns null when it is absent.
        title = typedArray.getString(0);
        typedArray.recycle();
    }

    private void initView(Context context){
        rootView = LayoutInflater.from(context).inflate(R.layout.kw_homesys_widget_sortselectview,null);
        // -1 is MATCH_PARENT, so the inflated layout fills this LinearLayout both ways.
        addView(rootView, -1, -1);
        ButterKnife.inject(this,rootView);
        // The initial state is recorded without applying the Normal style, so the colour and arrow
        // come from the layout until setSortState is first called.
        state = SortSelectState.Normal;
    }

    private void refreshTitle(){
        // A null or blank title leaves the text view unchanged instead of clearing it.
        if (!CommonUtils.isBlank(title)) {
            contextTv.setText(title);
        }
    }

    public void bindItem(SortItem item) {
        // A null item is ignored, leaving the current title and click handler.
        if(item == null)
            return;

        if (!CommonUtils.isBlank(item.getTitle())) {
            contextTv.setText(item.getTitle());
        }

        // The listener goes on the inflated child rather than on this view, so clicks on the child
        // reach it; a null listener removes the previous one.
        rootView.setOnClickListener(item.getClickListener());
    }

    public void setSortState(SortSelectState state){
        // The state is stored before the switch, so a null argument is kept and then throws
        // NullPointerException when the switch examines it.
        this.state = state;
        switch(state){
            case Normal:
                applyNormalStyle();
                break;
            case Asc:
                applyAscStyle();
                break;
            case Desc:
                applyDescStyle();
                break;
            default:
                break;
        }
    }

    private void applyAscStyle(){
        // Asc and Desc share the font_06 colour and differ only in the arrow drawable; Normal uses
        // font_01 and the unselected arrow.
        contextTv.setTextColor(context.getResources().getColor(R.color.font_06));
        stateImg.setBackgroundResource(R.drawable.homesys_sortselectview_asc);
    }

    private void applyDescStyle(){
        contextTv.setTextColor(context.getResources().getColor(R.color.font_06));
        stateImg.setBackgroundResource(R.drawable.homesys_sortselectview_desc);
    }

    private void applyNormalStyle(){
        contextTv.setTextColor(context.getResources().getColor(R.color.font_01));
        stateImg.setBackgroundResource(R.drawable.homesys_sortselectview_noselect);
    }

    public SortSelectState getSortSelectState(){
        return this.state;
    }
}
