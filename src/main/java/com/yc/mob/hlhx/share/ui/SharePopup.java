/*
 * Shows a full-screen dimmed popup with a grid of share targets and a cancel button. The
 * constructor builds the item list from three parallel arrays, binds it through the inner adapter,
 * and dismisses the popup on cancel or on a release above the grid. A tapped cell's item and the
 * stored title, text, image URL and target URL go to ShareLauncher; the popup then closes unless
 * the platform is YNOTE.
 */
package com.yc.mob.hlhx.share.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.share.ShareItem;
import com.yc.mob.hlhx.share.dispatcher.ShareLauncher;

import java.util.ArrayList;
import java.util.List;

public class SharePopup extends PopupWindow implements AdapterView.OnItemClickListener {
    private Context context;
    private TextView cancelButton;
    /**
     * Parallel to icons and platforms: loadItems reads index i from all three, so each array needs
     * at least platforms.length entries or construction throws.
     */
    String[] labels = {"", "", "QQ", "", "", "", "", ""};
    int[] icons = new int[]{R.drawable.kw_sharesys_wechat, R.drawable.kw_sharesys_wechat2, R.drawable.kw_sharesys_qq,
            R.drawable.kw_sharesys_qzone, R.drawable.kw_sharesys_weibo, R.drawable.kw_sharesys_copy, R.drawable.kw_sharesys_copy, R.drawable.kw_sharesys_copy};
    /**
     * Cells 6 and 7 both map to YNOTE, the platform for which onItemClick keeps the popup open.
     */
    SHARE_MEDIA[] platforms = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
            SHARE_MEDIA.SINA, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.YNOTE,
            SHARE_MEDIA.YNOTE
    };
    ShareAdapter adapter;
    private List<ShareItem> items = new ArrayList<>();
    private View contentView;
    private GridView gridView;
    String shareTitle;
    String shareText;
    String shareImageUrl;
    String shareTargetUrl;

    public SharePopup(Context context, String shareTitle, String shareText, String shareImageUrl, String shareTargetUrl) {
        super(context);
        this.context = context;
        this.shareTitle = shareTitle;
        this.shareText = shareText;
        this.shareImageUrl = shareImageUrl;
        this.shareTargetUrl = shareTargetUrl;

        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.kw_sharesys_share_popup, null);

        gridView = (GridView) contentView.findViewById(R.id.gridView);

        cancelButton = (TextView) contentView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Must run before the adapter is attached, because getCount and getView read items.
        items = loadItems();

        adapter = new ShareAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        setContentView(contentView);

        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.FILL_PARENT);

        // A focusable popup receives key events, so the back key can dismiss it while it is shown.
        setFocusable(true);
        // 设置弹出窗体动画效果
        setAnimationStyle(R.style.AnimBottom);

        // ARGB color: alpha 0xb0 (176 of 255) dims the screen behind the grid with mostly opaque
        // black.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Replaces the AnimBottom style set above; only popup_anim takes effect.
        setAnimationStyle(R.style.popup_anim);

        // 点击网格上方的空白区域时关闭弹窗
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Grid top in contentView coordinates, compared with the touch y; with a grid top
                // of 900 px, a release at y 400 dismisses and one at y 1000 does not.
                int height = contentView.findViewById(R.id.gridView).getTop();

                int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP && y < height) {
                    dismiss();
                }

                // Consuming every event, ACTION_DOWN included, is what lets the later ACTION_UP
                // reach this listener.
                return true;
            }
        });
    }


    private List<ShareItem> loadItems() {
        List<ShareItem> data = new ArrayList<>();

        for (int i = 0; i < platforms.length; i++) {
            data.add(new ShareItem(platforms[i], icons[i], labels[i]));
        }

        return data;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter positions equal list indices, since items is built in array order and never
        // reordered.
        ShareItem item = items.get(position);
        // The context must be an Activity; any other Context type fails this cast.
        ShareLauncher.launch((Activity) context, item, shareTitle, shareText, shareImageUrl, shareTargetUrl);
        if (item.platform != SHARE_MEDIA.YNOTE) {
            dismiss();
        }
    }

    class ShareAdapter extends BaseAdapter {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflated cells are reused through the holder stored as the view tag, so findViewById
            // runs once per cell view.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.share_item, null);
                holder.iconView = convertView.findViewById(R.id.img);
                holder.labelView = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ShareItem item = items.get(position);


            // Blank-label cells become INVISIBLE rather than GONE, so they still take a grid slot
            // and later cells keep positions that match items; the visible branch resets
            // visibility because a recycled view may have been hidden.
            if (!CommonUtils.isBlank(item.label)) {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.labelView.setVisibility(View.VISIBLE);
                holder.iconView.setBackgroundResource(item.iconRes);
                holder.labelView.setText(item.label);
            } else {
                holder.iconView.setVisibility(View.INVISIBLE);
                holder.labelView.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        class ViewHolder {
            View iconView;
            TextView labelView;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
