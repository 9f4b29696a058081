/*
 * Two static share steps: share shows a SharePopup at the bottom centre of the anchor's window,
 * and launch sends plain text with the title as subject through the system chooser.
 */
package com.yc.mob.hlhx.share.dispatcher;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.share.ShareItem;
import com.yc.mob.hlhx.share.ui.SharePopup;

/**
 * The one share entry: share() opens the share popup over the anchor, and launch() hands the
 * chosen platform's share on to the system share intent.
 */
public class ShareLauncher {

    public static void share(Activity activity, View anchor, String title, String text, String targetUrl, String imageUrl) {
        // SharePopup takes imageUrl before targetUrl, the reverse of share's own parameter order.
        SharePopup popup = new SharePopup(activity, title, text, imageUrl, targetUrl);
        popup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public static void launch(Activity activity, ShareItem item, String title, String text, String imageUrl, String targetUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        StringBuilder content = new StringBuilder();
        // Text and url join with one space: text "Hi" and url "u" give "Hi u", a blank text gives
        // just "u", and trim drops the trailing space when targetUrl is null.
        if (!CommonUtils.isBlank(text)) {
            content.append(text).append(' ');
        }
        if (targetUrl != null) {
            content.append(targetUrl);
        }
        intent.putExtra(Intent.EXTRA_TEXT, content.toString().trim());
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
