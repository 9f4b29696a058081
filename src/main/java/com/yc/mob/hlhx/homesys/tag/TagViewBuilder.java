/*
 * Turns lists of tag strings into views inside a container. Both addTags overloads clear the
 * container first, so each call replaces earlier tags. The LinearLayout version adds one icon and
 * then one single-line text view per tag. The SingleLineFlowLayout version adds one recommendation
 * view per non-empty tag and no icon. Each private create method builds a new view on every call.
 */
package com.yc.mob.hlhx.homesys.tag;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.SingleLineFlowLayout;
import com.yc.mob.hlhx.framework.core.JApplication;

import java.util.List;

/**
 * 本处就是将推荐理由的 标签也有效转换成 view
 */
public class TagViewBuilder {

    // 创建文字Tag
    private TextView createTextTag(Context context, String text) {
        TextView tagView = new TextView(context);
        // The 4 dp padding is applied to the left, top and bottom only, and long text is shortened
        // in the middle.
        int padding = JApplication.getServiceManager().dpToPx(4.0f);
        tagView.setTextSize(14);
        tagView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        tagView.setSingleLine(true);
        tagView.setGravity(Gravity.CENTER);
        tagView.setPadding(padding, padding, 0, padding);
        tagView.setTextColor(context.getResources().getColor(
                R.color.font_01));
        tagView.setText(text);
        return tagView;
    }

    /**
     * 创建推荐理由的文字view
     */
    private TextView createRecommendTag(Context context, String text) {
        TextView tagView = new TextView(context);
        tagView.setGravity(Gravity.CENTER);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 8 dp right margin spaces consecutive recommendation tags apart inside the flow
        // layout.
        params.rightMargin = (int) JApplication.getServiceManager().dpToPx(8.0f);
        tagView.setLayoutParams(params);
        tagView.setTextSize(14);
        tagView.setSingleLine(true);
        tagView.setBackgroundResource(R.drawable.kw_expertsys_activity_tag_recommentselect_shape_new);
        tagView.setTextColor(context.getResources().getColor(
                R.color.font_11));
        tagView.setText(text);
        return tagView;
    }

    // 创建图标Tag
    private ImageView createIconTag(Context context) {
        ImageView tagView = new ImageView(context);
        // The icon is a fixed 16 by 16 dp square, centered vertically beside the text tags.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) JApplication.getServiceManager().dpToPx(16.0f), (int) JApplication.getServiceManager().dpToPx(16.0f));
        params.gravity = Gravity.CENTER_VERTICAL;
        tagView.setImageResource(R.drawable.kw_common_tag);
        tagView.setLayoutParams(params);
        return tagView;
    }

    // 添加标签
    public void addTags(Context context, LinearLayout layout, List<String> tags) {
        // After clearing, a null or empty list leaves the layout empty, and the icon is added only
        // when at least one tag exists.
        layout.removeAllViews();
        if (tags != null && tags.size() > 0) {
            layout.addView(createIconTag(context));
            for (int i = 0; i < tags.size(); i++) {
                layout.addView(createTextTag(context, tags.get(i)));
            }
        }

    }

    public void addTags(Context context, SingleLineFlowLayout layout, List<String> tags) {
        layout.removeAllViews();
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                String tag = tags.get(i);
                // Null and empty strings are skipped, so the view count can be lower than the list
                // size.
                if (!TextUtils.isEmpty(tag))
                    layout.addView(createRecommendTag(context, tags.get(i)));
            }
        }
    }
}
