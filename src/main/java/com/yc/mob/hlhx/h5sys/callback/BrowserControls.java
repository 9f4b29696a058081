package com.yc.mob.hlhx.h5sys.callback;

/**
 * Lets callers toggle a browser screen's bottom bar and buttons and load a page by URL.
 */
public interface BrowserControls {
    /**
     * 是否显示底部回退按钮
     *
     * @param show
     */
    void showBack(boolean show);

    /**
     * 是否显示底部向前按钮
     *
     * @param show
     */
    void showForward(boolean show);

    /**
     * 是否显示刷新按钮
     *
     * @param show
     */
    void showRefresh(boolean show);

    /**
     * 是否显示分享按钮
     *
     * @param show
     */
    void showSharehtml(boolean show);

    /**
     * 是否显示底部栏
     *
     * @param show
     */
    void showBottom(boolean show);
    /**根据url加载对应的h5
     *
     * @param url
     */
    void getHtml(String url);

}
