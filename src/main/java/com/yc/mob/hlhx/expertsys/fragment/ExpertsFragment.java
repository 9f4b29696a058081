/*
 * Shows the expert tab, choosing between an application invitation and an application form by the
 * current user's ispro status. onCreateView inflates an empty container, and loadExpertInfo
 * fetches the user detail. Its callback stores userInfo, copies ispro into the current user, then
 * inflates one of two layouts and wraps it in NoApplyClientViewHolder or HasApplyClientViewHolder.
 * Each holder's ButterKnife bindings route clicks to the services fetched when the fragment is
 * built. The form holder loads the application state, marks each item as passed or warned, and
 * enables or locks editing. A picked avatar comes back in onActivityResult and is uploaded; submit
 * then saves its url before applyExpert sends the request and reloads. Tab titles reach
 * MainActivity as EventBus TextEvents.
 */
package com.yc.mob.hlhx.expertsys.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.bean.ExpertApplyWarning;
import com.yc.mob.hlhx.common.bean.UserIsProSta;
import com.yc.mob.hlhx.common.http.bean.Thumb;
import com.yc.mob.hlhx.common.http.bean.User;
import com.yc.mob.hlhx.common.http.bean.request.ApplyRequest;
import com.yc.mob.hlhx.common.http.bean.request.UpdateUserInfoRequest;
import com.yc.mob.hlhx.common.http.bean.response.ApplyInfoResponse;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.GetUserInfoDtlResponse;
import com.yc.mob.hlhx.common.http.bean.response.UserInfo;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.WebViewService;
import com.yc.mob.hlhx.common.service.ExpertWarningService;
import com.yc.mob.hlhx.common.service.OrderService;
import com.yc.mob.hlhx.common.service.ReserveService;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.ContactsHelper;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.common.widget.Titlebar;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.JFragment;
import com.yc.mob.hlhx.framework.log.Logger;
import com.yc.mob.hlhx.mainsys.MainActivity;
import com.yc.mob.hlhx.minesys.fragment.MineFragment;
import com.yc.mob.hlhx.minesys.widget.CustomItem;
import com.yc.mob.hlhx.photosys.image.BitmapUtil;
import com.yc.mob.hlhx.photosys.image.ImagePicker;
import com.yc.mob.hlhx.photosys.image.QiniuUploader;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ExpertsFragment extends JFragment {
    private View rootView;
    private Titlebar titleBar;
    private NoApplyClientViewHolder noApplyHolder;
    private ExpertViewHolder expertHolder;
    private HasApplyClientViewHolder hasApplyHolder;
    /**
     * Holds the last user detail whose myinfo was non-null. submit reads its ispro, so this is set
     * only after such a response has arrived.
     */
    private UserInfo userInfo;
    /**
     * Title carried by every TextEvent this fragment posts. It is set to the invitation string for
     * users in F status, or to the server state title by the form holder's getData.
     */
    private String expertTitle;
    /**
     * The decoded picked image, kept in a field so that the upload callback can show the same
     * bitmap in the form's avatar.
     */
    private Bitmap avatarBitmap;
    private ImagePicker photoPicker;
    /**
     * Created on the first apply tap and reused on later taps, so every prompt goes through one
     * helper.
     */
    private ContactsHelper dialogHelper;
    /**
     * Recomputed from each getData response. showAvatarWarning drives updateIconWarning, and
     * submit consults summaryFailed to decide whether to block sending.
     */
    boolean showAvatarWarning = true;
    boolean tagsFailed = true;
    boolean summaryFailed = true;
    boolean thesisFailed = true;
    boolean idnameFailed = true;
    boolean cvFailed = true;
    boolean defaultFlag = true;
    /**
     * One shared params instance makes whichever layout is added fill the container.
     */
    private LinearLayout.LayoutParams matchParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    /**
     * Services are looked up when the fragment object is constructed, so the service manager must
     * be ready before any ExpertsFragment is created.
     */
    private ExpertWarningService expertService = JApplication.getServiceManager().getService(ExpertWarningService.class);
    private UserService userService = JApplication.getServiceManager().getService(UserService.class);
    private ReserveService reserveService = JApplication.getServiceManager().getService(ReserveService.class);
    private WebViewService webViewService = JApplication.getServiceManager().getService(WebViewService.class);
    private OrderService serviceNavigator = JApplication.getServiceManager().getService(OrderService.class);
    /**
     * Url of an avatar that has been uploaded but not yet saved to the profile; empty means none
     * is pending. For display it takes priority over serverIconUrl, and updateAvatar clears it
     * once the profile update succeeds.
     */
    private String uploadedAvatarUrl = "";
    private String serverIconUrl = "";

    /**
     * Event that asks this fragment to reload. onEvent(RefreshCheck) reloads only when
     * shouldRefresh returns true, so the poster decides.
     */
    public static interface RefreshCheck {
        public boolean shouldRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inner container starts empty and is filled only when the detail request succeeds
        // with a non-null myinfo.
        rootView = inflater.inflate(R.layout.kw_expertsys_container_fragment, null);
        loadExpertInfo();
        return rootView;
    }

    private void loadExpertInfo() {
        // This loading dialog is dismissed in both the success and the failure callback, so every
        // outcome of the request closes it.
        showMessage("数据加载中...");
        retrofit.Callback<GetUserInfoDtlResponse> callback = new retrofit.Callback<GetUserInfoDtlResponse>() {
            @Override
            public void success(GetUserInfoDtlResponse getUserInfoDtlResponse, Response response) {
                handleUserInfo(getUserInfoDtlResponse, response);

            }

            public void handleUserInfo(GetUserInfoDtlResponse response, Response realResponse) {
                dismissDialog();
                // The container is hidden and emptied before a new layout goes in. A reload after
                // submit or after a RefreshCheck therefore replaces the old holder's view instead
                // of stacking a second one. If myinfo is missing, the container stays hidden and
                // empty.
                rootView.findViewById(R.id.expertsys_fragment_container).setVisibility(View.INVISIBLE);
                ((LinearLayout) rootView.findViewById(R.id.expertsys_fragment_container)).removeAllViews();
                if (response != null && response.myinfo != null) {
                    userInfo = response.myinfo;
                    // The current user's isPro is refreshed from the server here, so the form
                    // holder's getData compares against the latest status when it decides whether
                    // to lock the form.
                    User user = userService.getCurrentUser();
                    user.isPro = response.myinfo.ispro;
                    userService.setCurrentUser(user);
                    // This local shadows the fragment's rootView field; the code below reaches the
                    // fragment's own view through ExpertsFragment.this.
                    View rootView;
                    // Child layouts are inflated with the application context, while the holders
                    // still use getActivity for navigation and for the photo picker.
                    Context appContext = JApplication.getInstance().getApplicationContext();
                    // Only an F status gets the invitation layout. Every other value gets the
                    // application form, including a null ispro, because equalsIgnoreCase(null)
                    // returns false.
                    if (UserIsProSta.F.getIsProSta().equalsIgnoreCase(response.myinfo.ispro)) {
                        rootView = LayoutInflater.from(appContext).inflate(R.layout.kw_expertsys_fragment_apply_exptert, null);
                        noApplyHolder = new NoApplyClientViewHolder(appContext, rootView);
                        // Only this branch sets the title before the event below is posted. The
                        // form branch leaves expertTitle to getData, which posts its own event
                        // once its response gives a non-blank title.
                        expertTitle = appContext.getResources().getString(R.string.kw_mainsys_expertsys_tabtitle1);
                    } else {
                        rootView = LayoutInflater.from(appContext).inflate(R.layout.kw_expertsys_fragment_apply, null);
                        hasApplyHolder = new HasApplyClientViewHolder(appContext, rootView);
                    }
                    ((LinearLayout) ExpertsFragment.this.rootView.findViewById(R.id.expertsys_fragment_container)).addView(rootView, matchParams);
                    // getText reads expertTitle when it is called, not when the event is built,
                    // so it returns whatever the field holds at that moment.
                    EventBus.getDefault().post(new MainActivity.TextEvent() {
                        @Override
                        public String getText() {
                            return expertTitle;
                        }
                    });
                    ExpertsFragment.this.rootView.findViewById(R.id.expertsys_fragment_container).setVisibility(View.VISIBLE);
                }
            }

            // On failure only the dialog is dismissed. The container was not touched, so any
            // previously shown layout stays in place.
            @Override
            public void failure(RetrofitError error) {
                dismissDialog();
            }
        };
        ApiClient.getInstance().userApi.getUserInfoDetail(callback);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page timing uses the fragment tag as the page name and is paired with onPageStart in
        // onResume.
        MobclickAgent.onPageEnd(getTag());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isRegistered check stops repeated resumes from registering twice, which EventBus
        // rejects. Unregistering waits until onDestroy, so events still arrive while the fragment
        // is paused.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        MobclickAgent.onPageStart(getTag());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The header changes only when an expert holder exists and the nickname is non-empty. The
     * string resource formats the nickname into the title.
     */
    public void onEvent(MineFragment.NickNameEvent event) {
        String nickName = event.getNickName();
        if (!TextUtils.isEmpty(nickName) && expertHolder != null)
            expertHolder.mHeaderView.setText(getActivity().getResources().getString(R.string.expertsys_fragment_title, nickName));
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        // Any result other than cancel is handled. Take-photo and pick-photo results share one
        // path: the Uri's file path is decoded into a scaled bitmap and uploaded.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case ImagePicker.REQUEST_TAKE_PHOTO:
                case ImagePicker.REQUEST_PICK_PHOTO: {
                    Uri uri = data.getData();
                    try {
                        avatarBitmap = BitmapUtil.decodeScaledBitmap(uri.getPath(), 1080);
                        // The hosting activity is cast to BaseFragmentActivity for the upload. On
                        // success the form's avatar shows the local bitmap at once. The warning is
                        // cleared only when the upload returns a Thumb, whose thumbImg becomes the
                        // pending uploadedAvatarUrl that submit later saves.
                        QiniuUploader.uploadUserIcon((BaseFragmentActivity) getActivity(), avatarBitmap, new QiniuUploader.UploadCallback() {
                            @Override
                            public void onSuccess(Serializable serializable) {
                                dismissDialog();
                                hasApplyHolder.mAvatarImg.setImageBitmap(avatarBitmap);
                                if (serializable instanceof Thumb) {
                                    uploadedAvatarUrl = ((Thumb) serializable).thumbImg;
                                    showAvatarWarning = false;
                                    hasApplyHolder.avatarWarningTv.setVisibility(View.GONE);
                                    hasApplyHolder.avatarWarningTv.setText("");
                                }
                            }

                            @Override
                            public void onFailure() {
                                dismissDialog();
                            }
                        });
                    } catch (Exception e) {
                        // Decode or upload errors thrown here are only printed; the avatar and the
                        // pending url stay unchanged.
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Saves the pending avatar url to the user profile and chains into applyExpert on success.
     * submit therefore sends the application only after the avatar is stored. If the update fails,
     * a toast is shown, the error is logged, and no application is sent.
     */
    private void updateAvatar(String path) {
        Callback<BaseResponse> callback = new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                // The pending url is cleared before applyExpert reloads, so the next getData
                // displays serverIconUrl instead of the upload.
                uploadedAvatarUrl = "";
                applyExpert();
            }

            @Override
            public void failure(RetrofitError error) {
                ToastHelper.showShort("更新头像失败");
                Logger.error("MineFragment", error.getMessage());
            }
        };
        UpdateUserInfoRequest request = new UpdateUserInfoRequest();
        request.id = userService.getCurrentUser().uId;
        request.icon = path;
        ApiClient.getInstance().userApi.updateUserInfo(request, callback);
    }

    /**
     * Sends the upgrade request for the current user id. On success it starts loadExpertInfo, and
     * because that reload is asynchronous, updateReviewingFlag clears the banner on the current
     * form holder before the reload returns. A failure is only logged.
     */
    private void applyExpert() {
        Callback<BaseResponse> callback = new retrofit.Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                loadExpertInfo();
                updateReviewingFlag("");
                ToastHelper.showShort("提交成功");
            }

            @Override
            public void failure(RetrofitError error) {
                Logger.error("MineFragment", error.getMessage());
            }
        };
        ApplyRequest request = new ApplyRequest();
        request.u_id = userService.getCurrentUser().uId;
        ApiClient.getInstance().proApi.createUpgrade(request, callback);
    }

    /**
     * Reload trigger posted by other screens; the event's shouldRefresh decides whether a reload
     * happens.
     */
    public void onEvent(RefreshCheck event) {
        if (event.shouldRefresh()) {
            loadExpertInfo();
        }
    }

    /**
     * Holder for the invitation layout. It is an inner class so its click handlers can reach the
     * fragment's services, its dialogHelper and getActivity.
     */
    public class NoApplyClientViewHolder {
        @InjectView(R.id.expertsys_apply_platform_intro)
        public TextView mPlatFormInfo;

        public NoApplyClientViewHolder(Context context, View rootView) {
            ButterKnife.inject(this, rootView);
        }

        @OnClick(R.id.expertsys_apply_expert_apply)
        public void appply() {
            if (dialogHelper == null) {
                dialogHelper = new ContactsHelper();
            }
            // The apply screen opens from the helper's onDone callback rather than directly, so
            // the contact-prompt step keyed by show_dialog_apply always comes first.
            dialogHelper.promptAddContactOnce(getActivity(), "show_dialog_apply", new ContactsHelper.ContactCallback() {
                @Override
                public void onDone() {
                    expertService.openExpertApply(getActivity());
                }
            });

        }

        @OnClick(R.id.expertsys_apply_platform_intro)
        public void viewPlatForm() {
            serviceNavigator.openAppIntro(getActivity());
        }
    }

    /**
     * Holder for the expert dashboard layout. Each click opens a related screen through one of the
     * fragment's services.
     */
    public class ExpertViewHolder {


        @InjectView(R.id.expertsys_expert_reviewing_flag)
        public LinearLayout mReviewingFlag;

        @InjectView(R.id.expertsys_expert_reviewing_state)
        public TextView mReviewStateTv;

        @InjectView(R.id.expertsys_expert_reviewing_avatar)
        public ImageView mAvatarImg;

        @InjectView(R.id.expertsys_expert_reviewing_header)
        public TextView mHeaderView;

        @InjectView(R.id.minesys_activity_setting_donotdisturb)
        public CustomItem mDisturbSettingView;


        public ExpertViewHolder(Context context, View rootView) {
            ButterKnife.inject(this, rootView);
        }

        @OnClick(R.id.expertsys_expert_header_layout)
        public void viewExpertHomePage() {
            // The current user's id is passed as both arguments of openExpertDetail.
            expertService.openExpertDetail(getActivity(), userService.getCurrentUser().uId, userService.getCurrentUser().uId);
        }

        @OnClick(R.id.expertsys_expert_tag_layout)
        public void viewTagDetail() {
            // Passes a null warning, whereas the form holder's viewTag passes an
            // ExpertApplyWarning with its text and isEnable.
            expertService.openTags(getActivity(), null);
        }


        @OnClick(R.id.expertsys_expert_intro_layout)
        public void viewExpertIntro() {
            // The cast tells Java which openUserIntro overload receives the null.
            reserveService.openUserIntro(getActivity(), (ExpertApplyWarning) null);
        }

        @OnClick(R.id.expertsys_expert_fee_layout)
        public void updateFee() {
            reserveService.openConsultFee(getActivity());
        }

        @OnClick(R.id.expertsys_expert_service_records_layout)
        public void viewServiceRecord() {
            serviceNavigator.openServerOrderList(getActivity());
        }

        @OnClick(R.id.expertsys_expert_topicsetting_layout)
        public void viewTopicSetting() {
            reserveService.openTopicSetting(getActivity(), null);
        }

        @OnClick(R.id.expertsys_expert_university_layout)
        public void viewUniversity() {
            WebViewService.WebViewRequest request = new WebViewService.WebViewRequest();
            request.url = "http://m.expert-platform.example/h5/simple.html#/expert-school";
            webViewService.openUrl(getActivity(), request);
        }

        @OnClick(R.id.minesys_activity_setting_donotdisturb)
        public void settingDisturb() {
            serviceNavigator.openDisturbSetting(getActivity());
        }
    }

    /**
     * Holder for the application form. Building it binds the views, replaces the fragment's
     * photoPicker and starts getData, so each reload creates a new picker and sends a new state
     * request.
     */
    public class HasApplyClientViewHolder {

        @InjectView(R.id.expertsys_expert_reviewing_avatar)
        public ImageView mAvatarImg;

        @InjectView(R.id.expertsys_expert_header_layout)
        public RelativeLayout mAvatarRLayout;

        @InjectView(R.id.expertsys_expert_tag_layout)
        public CustomItem mTagCustomItem;

        @InjectView(R.id.expertsys_expert_personalintr_layout)
        public CustomItem mPersonalIntrCustomItem;

        @InjectView(R.id.expertsys_expert__realnameauth_layout)
        public CustomItem mRealNameAuthCustomItem;

        @InjectView(R.id.expertsys_expert__qualcert_layout)
        public CustomItem mQualCertCustomItem;

        @InjectView(R.id.expertsys_expert_topicsetting_layout)
        public CustomItem topicSettingCustomItem;

        @InjectView(R.id.expertsys_expert_submit)
        public Button submitBtn;

        @InjectView(R.id.expertsys_fragment_avatar_warning)
        public TextView avatarWarningTv;

        @InjectView(R.id.expertsys_expert_reviewing_flag_desc)
        public TextView reviewingDesc;

        @InjectView(R.id.expertsys_expert_reviewing_flag)
        public LinearLayout reviewingFlag;

        /**
         * Warning texts from the last getData response. The click handlers pass them to the detail
         * screens, so they are null until a response arrives.
         */
        String iconWarning;
        String tagsWarning;
        String summaryWarning;
        String thesisWarning;
        String idnameWarning;
        String cvWarning;


        /**
         * False for a user in D status and true otherwise; it is sent with each warning to the
         * detail screens.
         */
        public boolean isEnable;

        public HasApplyClientViewHolder(Context context, View rootView) {
            ButterKnife.inject(this, rootView);
            // The picker is stored on the fragment, not on the holder, so uploadAvatar always uses
            // the one created by the most recent holder.
            photoPicker = new ImagePicker(getActivity());
            getData();
        }

        /**
         * Fetches the application state for the current user id, narrowed to int, and applies it
         * to the form. A failed request leaves the form as ButterKnife bound it.
         */
        public void getData() {
            retrofit.Callback<ApplyInfoResponse> callback = new retrofit.Callback<ApplyInfoResponse>() {
                @Override
                public void success(ApplyInfoResponse response, Response realResponse) {
                    handleApplyInfo(response, realResponse);
                }

                public void handleApplyInfo(ApplyInfoResponse response, Response realResponse) {
                    // response.state is read directly, so the server must send it for the title,
                    // the reviewing banner and the progress value.
                    expertTitle = response.state.title;
                    updateReviewingFlag(response.state.warningDes);
                    String progress = response.state.progress;
                    serverIconUrl = response.icon;
                    // Display prefers a pending upload over the server icon. With
                    // uploadedAvatarUrl empty the server icon shows; after an upload, the new
                    // image stays shown across reloads until updateAvatar clears it.
                    String avatarStr = serverIconUrl;
                    if (!CommonUtils.isBlank(uploadedAvatarUrl)){
                        avatarStr = uploadedAvatarUrl;
                    }

                    // The 64dp value is converted to pixels and used as both the width and the
                    // height of the rounded avatar.
                    int cropSize = JApplication.getServiceManager().dpToPx(64.0F);
                    ImageLoaderHelper.displayRoundedImage(mAvatarImg, avatarStr, cropSize, cropSize, R.drawable.kw_common_util_avatar_default);
                    if (!CommonUtils.isBlank(expertTitle)) {
                        EventBus.getDefault().post(new MainActivity.TextEvent() {
                            @Override
                            public String getText() {
                                return expertTitle;
                            }
                        });
                    }

                    // isPro is 1 only when the current user's isPro equals D, ignoring case. In
                    // that case the avatar header and the submit button are disabled, and no item
                    // icons or warnings are refreshed.
                    int isPro = UserIsProSta.D.getIsProSta().equalsIgnoreCase(userService.getCurrentUser().isPro) ? 1 : 0;

                    // isEnable is the inverse of isPro: true whenever the user is not in D status.
                    isEnable = isPro == 0 ? true : false;
                    if (isPro != 0) {
                        mAvatarRLayout.setEnabled(false);
                        submitBtn.setEnabled(false);
                    } else {
                        mAvatarRLayout.setEnabled(true);

                        iconWarning = response.state.warning.iconWarning;
                        String icon = response.check.icon;
                        // && binds tighter than ||, so the avatar warning is hidden when the
                        // server check says true, or whenever a new avatar is pending. For
                        // example, icon "false" with uploadedAvatarUrl set still hides it.
                        if (!CommonUtils.isBlank(icon) && "true".equalsIgnoreCase(icon) || !CommonUtils.isBlank(uploadedAvatarUrl)) {
                            showAvatarWarning = false;
                        } else {
                            showAvatarWarning = true;
                        }
                        updateIconWarning();
                        tagsWarning = response.state.warning.tagsWarning;
                        String tags = response.check.tags;
                        // Each item's failed flag and icon come from its check value through
                        // setItemWarning. A blank check clears the icon and counts as not failed.
                        tagsFailed = setItemWarning(tagsWarning, tags, mTagCustomItem);

                        summaryWarning = response.state.warning.summaryWarning;
                        String summary = response.check.summary;
                        summaryFailed = setItemWarning(summaryWarning, summary, mPersonalIntrCustomItem);

                        idnameWarning = response.state.warning.idnameWarning;
                        String idname = response.check.idname;
                        idnameFailed = setItemWarning(idnameWarning, idname, mRealNameAuthCustomItem);

                        cvWarning = response.state.warning.cvWarning;
                        String cv = response.check.cv;
                        cvFailed = setItemWarning(cvWarning, cv, mQualCertCustomItem);

                        thesisWarning = response.state.warning.thesisWarning;
                        String thesis = response.check.thesis;
                        thesisFailed = setItemWarning(thesisWarning, thesis, topicSettingCustomItem);
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                }
            };
            ApiClient.getInstance().proApi.getUpgradeInfo((int) userService.getCurrentUser().uId, callback);
        }

        /**
         * With no pending upload, the warning text is iconWarning and it is visible only while
         * showAvatarWarning is set. With a pending upload, the text is hidden and cleared whatever
         * the flag says.
         */
        public void updateIconWarning() {
            if (CommonUtils.isBlank(uploadedAvatarUrl)) {
                avatarWarningTv.setVisibility(showAvatarWarning  ? View.VISIBLE: View.GONE);
                avatarWarningTv.setText(iconWarning);
            } else {
                avatarWarningTv.setVisibility(View.GONE);
                avatarWarningTv.setText("");
            }
        }

        @OnClick(R.id.expertsys_expert_header_layout)
        public void uploadAvatar() {
            // The fragment is passed as the host, and its onActivityResult handles the ImagePicker
            // request codes for the chosen image.
            photoPicker.showPicker(getActivity(), ExpertsFragment.this, mAvatarImg);
        }

        @OnClick(R.id.expertsys_expert_tag_layout)
        public void viewTag() {
            // Each item handler opens its detail screen with the latest warning text and the
            // isEnable flag.
            expertService.openTags(getActivity(), new ExpertApplyWarning(tagsWarning, isEnable));
        }

        @OnClick(R.id.expertsys_expert_personalintr_layout)
        public void viewPersonalIntr() {
            reserveService.openUserIntro(getActivity(), new ExpertApplyWarning(summaryWarning, isEnable));
        }

        @OnClick(R.id.expertsys_expert__realnameauth_layout)
        public void viewRealNameAuth() {
            reserveService.openRealNameAuth(getActivity(), new ExpertApplyWarning(idnameWarning, isEnable));
        }

        @OnClick(R.id.expertsys_expert__qualcert_layout)
        public void viewQualCert() {
            reserveService.openQualCert(getActivity(), new ExpertApplyWarning(cvWarning, isEnable));
        }

        @OnClick(R.id.expertsys_expert_topicsetting_layout)
        public void viewTopicSetting() {
            reserveService.openTopicSetting(getActivity(), new ExpertApplyWarning(thesisWarning, isEnable));
        }

        @OnClick(R.id.expertsys_expert_submit)
        public void submit() {
            // The first matching branch wins. If summaryFailed is set and the summary warning is
            // non-blank, that warning is shown and nothing is sent. Next, a T ispro in userInfo
            // stops with a toast. Otherwise a pending avatar is saved first, then the application is sent.
            if (summaryFailed && !CommonUtils.isBlank(summaryWarning)) {
                ToastHelper.showShort(summaryWarning);
            } else if (UserIsProSta.T.getIsProSta().equalsIgnoreCase(userInfo.ispro)) {
                ToastHelper.showShort("该用户已为专家身份。");
            } else if (!CommonUtils.isBlank(uploadedAvatarUrl)) {
                updateAvatar(uploadedAvatarUrl);
            } else {
                applyExpert();
            }
        }
    }

    // Sets the item's check icon; returns true when the check has failed.
    private boolean setItemWarning(String warningStr, String valid, CustomItem customItem) {
        // A blank valid clears the icon (resource 0) and reports not failed. Otherwise only a
        // case-insensitive "true" passes: "TRUE" shows the pass icon and returns false, while "no"
        // shows the warning icon and returns true.
        if (CommonUtils.isBlank(valid)) {
            customItem.setRightIconImgView(0);
        } else {
            boolean warning = !("true".equalsIgnoreCase(valid));
            customItem.setRightIconImgView(warning ? R.drawable.kw_expertsys_activity_warning : R.drawable.kw_expertsys_activity_pass);
            return warning;
        }
        return false;
    }

    /**
     * Hides the banner first, then shows it only when the text is non-blank, so a blank or null
     * argument leaves it hidden. It writes to hasApplyHolder, so a form holder must exist when
     * this is called.
     */
    private void updateReviewingFlag(String warningStr) {
        hasApplyHolder.reviewingFlag.setVisibility(View.GONE);
        hasApplyHolder.reviewingDesc.setText("");
        if (!CommonUtils.isBlank(warningStr)) {
            hasApplyHolder.reviewingFlag.setVisibility(View.VISIBLE);
            hasApplyHolder.reviewingDesc.setText(warningStr);
        }
    }

}
