/*
 * Plain holder for one share target. The three-argument constructor, used for picker cells, fills
 * only platform, icon resource and label. The eight-argument one fills timing, position, platform
 * and the title, URL, image URL and content payload, leaving iconRes at zero and label null.
 */
package com.yc.mob.hlhx.share;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareItem {

    public SHARE_MEDIA platform;

    public int iconRes;
    public String label;
    String title;
    String content;
    String url;
    String imageUrl;
    int position;
    long startTime, endTime;

    public ShareItem(long startTime, long endTime, int position, SHARE_MEDIA platform, String title, String url, String imageUrl, String content) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.position = position;
        this.platform = platform;
        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
        this.content = content;
    }

    public ShareItem(SHARE_MEDIA share_media, int icon, String label) {
        this.platform = share_media;
        this.iconRes = icon;
        this.label = label;

    }


}
