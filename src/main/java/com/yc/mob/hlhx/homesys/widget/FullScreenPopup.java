/*
 * Shows a full-window popup built from an inflated layout and keeps its icon, nickname, title and
 * description views in public fields for the caller to fill. The constructor inflates the layout,
 * looks up those views, then sizes the window to MATCH_PARENT in both directions and makes it
 * focusable. It also sets a transparent background and the popup_anim style. Back key presses that
 * reach the root layout are consumed.
 */
package com.yc.mob.hlhx.homesys.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.response.MainProResponse;
import com.yc.mob.hlhx.framework.core.JApplication;

public class FullScreenPopup extends PopupWindow {
    private View contentView;
    public RelativeLayout fullScreenLayout;
    public ImageView iconView;
    public TextView nicknameView;
    public TextView titleView;
    public TextView descView;
    public RelativeLayout descLayout;

    /**
     * The response argument is not read here; callers populate the exposed views themselves after
     * construction.
     */
    public FullScreenPopup(Activity context, MainProResponse response) {
        super(context);
        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's own layout params are not applied; the
        // popup's width and height set below decide its size.
        contentView = inflator.inflate(R.layout.kw_homesys_fullpro_popupwindow, null);
        fullScreenLayout = (RelativeLayout) contentView.findViewById(R.id.fullscreenlayout);

        iconView = (ImageView) contentView.findViewById(R.id.icon);
        nicknameView = (TextView) contentView.findViewById(R.id.nickname);
        titleView = (TextView) contentView.findViewById(R.id.uititle);
        descView = (TextView) contentView.findViewById(R.id.prodes);
        descLayout = (RelativeLayout) contentView.findViewById(R.id.desclayout);

        JApplication.getServiceManager().getImageLoader();

        setContentView(contentView);

        int w = WindowManager.LayoutParams.MATCH_PARENT;
        int h = WindowManager.LayoutParams.MATCH_PARENT;
        setWidth(w);
        setHeight(h);

        // 设置弹出窗体可获取焦点
        setFocusable(true);
        // The later setAnimationStyle call with popup_anim replaces this style, so popup_anim is
        // the one in effect.
        setAnimationStyle(R.style.AnimBottom);

        // With clipping disabled the window may extend beyond the screen bounds, for example under
        // the status bar.
        setClippingEnabled(false);
        // The alpha byte of this colour is zero, so the background is fully transparent while the
        // popup still has a non-null background drawable.
        setBackgroundDrawable(new ColorDrawable(0xffffff));
        setAnimationStyle(R.style.popup_anim);

        fullScreenLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consuming the back key on ACTION_DOWN keeps it from reaching further handlers,
                // so it does not dismiss the popup by itself.
                if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK){
                    return true;
                }
                return false;
            }
        });

    }
}
