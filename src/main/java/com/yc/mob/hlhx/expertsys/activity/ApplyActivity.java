/*
 * Runs the screen where the current user applies for expert status. onCreate shows the stored
 * avatar, and each onResume fetches the application record to refresh the avatar and the five
 * check items, along with a failed flag per item. Tapping an item opens its editor through a
 * service. Tapping the avatar starts the image picker, whose result is uploaded in
 * onActivityResult and kept in uploadedIcon. submit then saves that avatar to the profile if
 * present before sending the application, and finishes the activity once the application succeeds.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.bean.ExpertApplyWarning;
import com.yc.mob.hlhx.common.http.bean.Thumb;
import com.yc.mob.hlhx.common.http.bean.request.ApplyRequest;
import com.yc.mob.hlhx.common.http.bean.request.UpdateUserInfoRequest;
import com.yc.mob.hlhx.common.http.bean.response.ApplyInfoResponse;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.ExpertWarningService;
import com.yc.mob.hlhx.common.service.ReserveService;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.expertsys.fragment.ExpertsFragment;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.log.Logger;
import com.yc.mob.hlhx.minesys.widget.CustomItem;
import com.yc.mob.hlhx.photosys.image.BitmapUtil;
import com.yc.mob.hlhx.photosys.image.ImagePicker;
import com.yc.mob.hlhx.photosys.image.QiniuUploader;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ApplyActivity extends BaseFragmentActivity{
	
    /**
     * Created in setupAvatar and used by uploadAvatar; its results come back through
     * onActivityResult.
     */
    private ImagePicker avatarPicker;
    /**
     * Kept in a field so the upload callback can show the same bitmap that was sent.
     */
    private Bitmap avatarBitmap;
    
    @InjectView(R.id.expertsys_expert_header_layout)
    public RelativeLayout mAvatarRLayout;
    @InjectView(R.id.expertsys_expert_reviewing_avatar)
    public ImageView mAvatarImg;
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
    
    /**
     * Each flag starts true and is replaced with updateItemState's result on every successful
     * fetch. Until the first fetch succeeds, summaryFailed stays true and submit only shows the
     * toast.
     */
    boolean  tagsFailed = true;
    boolean  summaryFailed  = true;
    boolean  idnameFailed  = true;
    boolean  cvFailed  = true;
    boolean  thesisFailed  = true;
    
    /**
     * Services are fetched once, when the activity instance is built.
     */
    private ExpertWarningService expertService = JApplication.getServiceManager().getService(ExpertWarningService.class);
    private ReserveService reserveService = JApplication.getServiceManager().getService(ReserveService.class);
    private UserService userService = JApplication.getServiceManager().getService(UserService.class);
    
    /**
     * Empty until an upload returns a Thumb; once non-blank, it overrides the server icon on
     * reload and makes submit save it to the profile first.
     */
    private String uploadedIcon = "";
    private String serverIcon = "";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kw_expertsys_fragment_apply);
        
        // Must be set before setupAvatar, which hands it to ImagePicker.
        activity = this;
        setupAvatar();
    }
    
    /**
     * Refetching on every resume lets the check icons reflect changes made in the editor screens
     * this activity opens.
     */
    @Override
    protected void onResume() {
    	super.onResume();
    	initLayout();
    }
    
    private void initLayout() {
    	Callback<ApplyInfoResponse> reviewInfoCallback = new Callback<ApplyInfoResponse>() {
    		@Override
    		public void success(ApplyInfoResponse result, Response response) {
    			handleApplyInfo(result, response);
    		}
    		
    		public void handleApplyInfo(ApplyInfoResponse result,Response response){
    			// Preferring uploadedIcon keeps a freshly uploaded avatar on screen after a
    			// resume, even though the server still returns the old one.
    			serverIcon = result.icon;
    			String icon = serverIcon;
    			if(!CommonUtils.isBlank(uploadedIcon)) {
    				icon = uploadedIcon;
    			}
    			// Same 64dp size as in setupAvatar, so the avatar keeps its size when it is
    			// reloaded.
    			int px = JApplication.getServiceManager().dpToPx(64f);
				ImageLoaderHelper.displayRoundedImage(mAvatarImg, icon,px,px,R.drawable.kw_common_util_avatar_default);
				// Each item's result from check sets its icon, and the returned flag overwrites
				// the previous one. A blank check value therefore clears its failed flag.
				tagsFailed = updateItemState(result.state.warning.tagsWarning,result.check.tags,mTagCustomItem );
				summaryFailed = updateItemState(result.state.warning.summaryWarning,result.check.summary,mPersonalIntrCustomItem );
				idnameFailed = updateItemState(result.state.warning.idnameWarning,result.check.idname,mRealNameAuthCustomItem );
				cvFailed = updateItemState(result.state.warning.cvWarning,result.check.cv,mQualCertCustomItem );
				thesisFailed = updateItemState(result.state.warning.thesisWarning,result.check.thesis,topicSettingCustomItem );
    		}
    		
    		// On failure nothing changes: flags and icons keep their last values, which are all
    		// true on the first load.
    		@Override
    		public void failure(RetrofitError error) {
    			
    		}
    	};
    	
    	// The user id is narrowed to int for this call.
    	ApiClient.getInstance().proApi.getUpgradeInfo((int)userService.getCurrentUser().uId,reviewInfoCallback);
    	
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    
    private void setupAvatar() {
    	
    	// The picker is bound to activity, which onCreate sets just before this call.
    	avatarPicker = new ImagePicker(activity);
    	
    	int px = JApplication.getServiceManager().dpToPx(64f);
    	// Shows the profile icon at once. The first successful fetch then replaces it with the
    	// server or uploaded icon.
    	ImageLoaderHelper.displayRoundedImage(mAvatarImg, userService.getCurrentUser().uiIcon,px,px,R.drawable.kw_common_util_avatar_default);
    }
    
    @Override
	public String getPageName() {
		return "applyActivity";
	}
    
    @Override
	public void initData() {
		setToolbarTitle("申请成为智客");
	}
    
    @OnClick(R.id.expertsys_expert_header_layout)
    public void uploadAvatar() {
    	// The picker gets mAvatarImg, but the upload path below sets the image itself on success.
    	avatarPicker.showPicker(activity, null, mAvatarImg);
    }
    

    @OnClick(R.id.expertsys_expert_tag_layout)
    public void viewTag(){
    	// Each editor is opened with a null warning argument.
    	expertService.openTags(activity, null);
    }
    
    @OnClick(R.id.expertsys_expert_personalintr_layout)
    public void viewPersonalIntr(){
    	reserveService.openUserIntro((Context) activity, (ExpertApplyWarning) null);
    }
    
    @OnClick(R.id.expertsys_expert__realnameauth_layout)
    public void viewRealNameAuth(){
    	reserveService.openRealNameAuth((Context) activity, (ExpertApplyWarning) null);
    }
    
    @OnClick(R.id.expertsys_expert__qualcert_layout)
    public void viewQualCert(){
    	reserveService.openQualCert((Context) activity, (ExpertApplyWarning) null);
    }
    
    @OnClick(R.id.expertsys_expert_topicsetting_layout)
    public void viewTopicSetting() {
    	reserveService.openTopicSetting(activity, null);
    }
    
    @OnClick(R.id.expertsys_expert_submit)
    public void submit() {
    	// summaryFailed true means the summary check exists and did not pass. Submission is then
    	// refused with a toast. An avatar uploaded here is saved to the profile first.
    	if(summaryFailed) {
    		showToast("请添加个人介绍");
    	}else if(!CommonUtils.isBlank(uploadedIcon)) {
    		updateAvatar(uploadedIcon);
    	}else {
    		// No new avatar is pending, so the application is sent directly.
    		submitApply();
    	}
    }
    
    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
    	// A cancelled picker leaves everything as is; request codes other than the two picker
    	// codes fall through the switch untouched.
    	if(resultCode == RESULT_CANCELED) {
    		return;
    	}
    	switch (requestCode) {
	        case ImagePicker.REQUEST_TAKE_PHOTO:
	        case ImagePicker.REQUEST_PICK_PHOTO: {
	            Uri contentUri = data.getData();
	            try {
	            	// The photo is decoded from the content Uri's path before upload. Any
	            	// exception here or in starting the upload is only printed, and uploadedIcon
	            	// stays unchanged.
	            	avatarBitmap = BitmapUtil.decodeScaledBitmap(contentUri.getPath(), 1080);
	            	QiniuUploader.uploadUserIcon(this, avatarBitmap, new QiniuUploader.UploadCallback() {
						@Override
						public void onSuccess(Serializable info) {
							hideLoading();
							mAvatarImg.setImageBitmap(avatarBitmap);
							// Only a Thumb result records the URL; any other result still shows
							// the new bitmap, but submit will not save it.
							if(info instanceof Thumb) {
								uploadedIcon = ((Thumb) info).thumbImg;
							}
						}
						
						@Override
						public void onFailure() {
							hideLoading();
						}
					});

	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	            break;
	        }
    	}
    }
    
    /**
     * Saves icon to the user's profile, then chains into submitApply on success. On failure it
     * shows a toast and logs, and the application is not sent.
     */
    private void updateAvatar(String icon) {
    	Callback<BaseResponse> updateCallback = new Callback<BaseResponse>() {
    		@Override
    		public void success(BaseResponse result, Response response) {
    			handleUpdate(result, response);
    		}
    		
    		public void handleUpdate(BaseResponse result,Response response){
    			submitApply();
    		}
    		
    		@Override
    		public void failure(RetrofitError error) {
    			ToastHelper.showShort("更新头像失败");
    			Logger.error("MineFragment", error.getMessage());
    		}
    	};
    	UpdateUserInfoRequest request = new UpdateUserInfoRequest();
    	request.id = userService.getCurrentUser().uId;
    	request.icon = icon;
    	ApiClient.getInstance().userApi.updateUserInfo(request , updateCallback);
    }
    
    /**
     * Sends the application for the current user. On success it posts a RefreshCheck whose
     * shouldRefresh returns true on the default EventBus, then finishes. On failure it only logs,
     * and the screen stays open.
     */
    private void submitApply() {
    	Callback<BaseResponse> updateCallback = new Callback<BaseResponse>() {
    		@Override
    		public void success(BaseResponse result, Response response) {
    			handleSubmit(result, response);
    		}
    		
    		public void handleSubmit(BaseResponse result,Response response){
    			EventBus.getDefault().post(new ExpertsFragment.RefreshCheck() {
    				@Override
    				public boolean shouldRefresh() {
    					return true;
    				}
    			});
    			finish();
    		}
    		
    		@Override
    		public void failure(RetrofitError error) {
				Logger.error("MineFragment", error.getMessage());
    		}
    	};
    	ApplyRequest request = new ApplyRequest();
    	request.u_id = userService.getCurrentUser().uId;
    	ApiClient.getInstance().proApi.createUpgrade(request,updateCallback);
    	
    }
    
    // Sets the item's check icon; returns true when a check result exists and did not pass.
    private boolean updateItemState(String state, String status,CustomItem item){
		
		// Worked cases: "TRUE" becomes "true", shows the pass icon and returns false; "no" becomes
		// "false", shows the warning icon and returns true; a blank status passes 0 as the icon
		// and returns false.
		boolean isOk = false;
		if(CommonUtils.isBlank(status)){
			item.setRightIconImgView(0);
		} else{
			status = "true".equalsIgnoreCase(status) ? "true":"false";
			isOk = !"false".equalsIgnoreCase(status);
			item.setRightIconImgView(isOk ? R.drawable.kw_expertsys_activity_pass : R.drawable.kw_expertsys_activity_warning);
			// Inverted so the return value flags a non-passing result, which is what the failed fields
			// store.
			isOk = isOk ? false : true;
		}
		return isOk;
	}
}
