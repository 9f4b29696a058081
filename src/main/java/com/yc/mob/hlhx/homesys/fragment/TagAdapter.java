/*
 * Supplies a list of Tag items to an AdapterView, with each row showing the tag's name and an icon
 * sized to a quarter of the screen width. Rows are recycled through a TagViewHolder stored in the
 * view's tag, so findViewById runs only once for each newly inflated row. setTags swaps the list
 * reference but does not notify observers, so the view will not refresh until notifyDataSetChanged
 * is called.
 */
package com.yc.mob.hlhx.homesys.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.response.Tag;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.framework.core.JApplication;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends BaseAdapter {
    Context context;
    private List<Tag> tags = new ArrayList<>();

    /**
     * Leaves context null, and getView needs it to inflate rows, so the package-visible context
     * field has to be assigned before the list is shown.
     */
    public TagAdapter() {

    }

    public TagAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Ids are simply positions, so they do not follow a tag when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        TagViewHolder tagViewHolder;
        if (view == null) {
            tagViewHolder = new TagViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.kw_homesys_poplar_tag_item, null);
            tagViewHolder.iconView = (ImageView) view.findViewById(R.id.popular_tag_icon);
            tagViewHolder.textView = (TextView) view.findViewById(R.id.popular_tag_text);
            view.setTag(tagViewHolder);
        } else {
            tagViewHolder = (TagViewHolder) view.getTag();
        }

        Tag thisTag = tags.get(i);
        tagViewHolder.textView.setText(thisTag.name);

        String icon = "";
        // The icon path comes from the tag's data when that is present.
        if (thisTag.data != null) {
            icon = thisTag.data.icon;
        }

        // Example: on a 1080-pixel-wide screen the icon is requested at 270 by 270, with 0 given
        // as the placeholder resource.
        ImageLoaderHelper.displayImage(tagViewHolder.iconView, icon, JApplication.getServiceManager().getScreenWidth() / 4, JApplication.getServiceManager().getScreenWidth() / 4, 0);

        return view;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        // Stores the caller's list without copying it, so any later change the caller makes to
        // that list shows up on the next redraw.
        this.tags = tags;
    }

    class TagViewHolder {
        TextView textView;
        ImageView iconView;
    }
}
