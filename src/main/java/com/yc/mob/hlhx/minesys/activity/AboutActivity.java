/*
 * Shows the About screen: the app version, an image loaded from a fixed remote address, and five
 * tappable items. onCreate sets the layout and then calls initLayout, which writes to the bound
 * views. Each click handler hands its action to the OrderService instance fetched from the service
 * manager, passing activity, which onCreate sets to this. initData sets the toolbar title from a
 * string resource. shareApp builds a share link that carries the current version name.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.service.OrderService;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.minesys.widget.CustomItem;
import com.yc.mob.hlhx.share.dispatcher.ShareLauncher;

public class AboutActivity  extends BaseFragmentActivity {

    @InjectView(R.id.minesys_about_appicon)
    ImageView appiconImg;

    @InjectView(R.id.minesys_about_appVersion)
    TextView appVersionTx;

    @InjectView(R.id.minesys_activity_about_appintro)
    CustomItem appIntroItem;

    @InjectView(R.id.minesys_activity_about_useragreement)
    CustomItem userAgreementItem;

    @InjectView(R.id.minesys_activity_about_wechat)
    CustomItem weChatItem;

    @InjectView(R.id.minesys_activity_about_officialwebsite)
    CustomItem officialWebsiteItem;

    @InjectView(R.id.minesys_activity_about_appsharing)
    CustomItem appShareItem;

    private final String qrCodeUrl = "http://www.appsite.example/images/code.jpg";

    /**
     * Resolved when the activity object is constructed, which is before onCreate, so the service
     * manager must already be available at that point.
     */
    OrderService aboutService = JApplication.getServiceManager().getService(OrderService.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kw_minesys_activity_about);
        // Stores this in the inherited activity field that the click handlers pass to
        // aboutService. It is set here, before any click can be delivered.
        activity = this;
        initLayout();
    }

    private void initLayout(){
        // The version name is formatted into the currentversion string resource, which supplies
        // the surrounding wording.
        String appVersionStr = getResources().getString(R.string.minesys_activity_about_currentversion
                , JApplication.getServiceManager().getVersionName());
        if("dev".equals("release")) { // 测试版本
            appVersionStr = "dev:" + appVersionStr;
        }
        appVersionTx.setText(appVersionStr);
        // Loads the image at qrCodeUrl into appiconImg, passing the launcher icon resource as the
        // last argument.
        ImageLoaderHelper.displayImage(appiconImg, qrCodeUrl, 0, 0, R.mipmap.ic_launcher);
        // Only the website and WeChat items hide their right icon; the other three items keep
        // theirs.
        officialWebsiteItem.hideRightIcon();
        weChatItem.hideRightIcon();
    }

    @OnClick(R.id.minesys_activity_about_appintro)
    public void viewAppIntro(){
        aboutService.openAppIntro(activity);
    }

    @OnClick(R.id.minesys_activity_about_useragreement)
    public void viewUserAgreement(){
        aboutService.openUserAgreement(activity);
    }

    @OnClick(R.id.minesys_activity_about_wechat)
    public void copyWechat(){
        // Copies the text of the WeChat name string resource, not a value from the server, through
        // the service's clipboard helper.
        aboutService.copyToClipboard(activity,
                getResources().getString(R.string.minesys_activity_about_wechatname));
    }

    @OnClick(R.id.minesys_activity_about_officialwebsite)
    public void viewOfficialWebsite(){
        aboutService.openOfficialWebsite(activity);
    }


    @OnClick(R.id.minesys_activity_about_appsharing)
    public void shareApp(){
        // The link ends with version= followed by the current version name; for example, a version
        // name of 2.1 gives a link ending in version=2.1.
        String mShareUrl = "http://m.appsite.example/h5/static.html?from=timeline&isappinstalled=0#/market?version="
                + JApplication.getServiceManager().getVersionName();

        String mShareTitle = getResources().getString(R.string.minesys_activity_setting_appshare_title);

        String mShareTextContent = getResources().getString(R.string.minesys_activity_setting_appshare_content);

        // Title and body come from the setting screen's string resources. actionToolbar, an
        // inherited field, is passed to ShareLauncher along with them.
        ShareLauncher.share(this, actionToolbar,  mShareTitle, mShareTextContent, mShareUrl, null);
    }

    @Override
    public String getPageName() {
        return "about";
    }

    @Override
    public void initData() {
        String titleStr = getResources().getString(R.string.minesys_activity_setting_about);
        setToolbarTitle(titleStr);
    }
}
