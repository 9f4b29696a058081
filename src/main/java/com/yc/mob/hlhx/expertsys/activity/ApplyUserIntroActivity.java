package com.yc.mob.hlhx.expertsys.activity;

import android.content.Intent;
import android.os.Bundle;

import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.http.bean.User;
import com.yc.mob.hlhx.common.http.bean.request.ApplyRequest;
import com.yc.mob.hlhx.common.http.bean.request.UpdateTagRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.expertsys.fragment.ExpertsFragment;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.log.Logger;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ApplyUserIntroActivity extends BaseUserIntroActivity {

	private String tags;

	private boolean isApply;
	
	private UserService userService = JApplication.getServiceManager().getService(UserService.class);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// These are assigned before super.onCreate, so the base class sees the apply values from
		// its first run.
		saveMenuText = "下一步";
		// The "tags" extra is required: missing extras fail here, and a non-String value fails the
		// cast.
		tags = (String) this.getIntent().getExtras().get("tags");
		this.isApply = true;
		super.onCreate(savedInstanceState);
	}
	

	protected void onSubmit(){
		
		// With no tags nothing is sent and only an error is logged.
		if(CommonUtils.isBlank(this.tags)){
			Logger.error("ApplyUserIntroActivity", "tag标签为空");
		} else {
			// 先更新标签，成功后再提交申请
			retrofit.Callback<BaseResponse> callback = new retrofit.Callback<BaseResponse>() {
				// applyExpert is called only from this success path, so an application is never
				// sent when the tag update fails.
				@Override
				public void success(BaseResponse rsp, Response resp) {
					handleTagSuccess(rsp, resp);
				}
			
				public void handleTagSuccess(BaseResponse rsp, Response resp) {
					applyExpert();
				}
				
				@Override
				public void failure(RetrofitError error) {
					ApplyUserIntroActivity.this.hideLoading();
					Logger.error(getPageName(), "更新标签失败");
				}
			};
			
			UpdateTagRequest req = new UpdateTagRequest();
			req.id = userService.getCurrentUser().uId;
			req.tags = tags;
			
			ApiClient.getInstance().tagApi.updateTags(req.getMap(), callback);
		}
	}
	
	
	private void applyExpert(){
		retrofit.Callback<BaseResponse> callback = new retrofit.Callback<BaseResponse>() {
			@Override
			public void success(BaseResponse rsp, Response resp) {
				handleApplySuccess(rsp, resp);
			}
		
			public void handleApplySuccess(BaseResponse rsp, Response resp) {
				// The user is saved with isPro "N" before the events go out, so the stored user
				// already holds the new value.
				User user = userService.getCurrentUser();
				user.isPro = "N";
				userService.setCurrentUser(user);
				
				ApplyUserIntroActivity.this.hideLoading();
				
				EventBus.getDefault().post(new ExpertsFragment.RefreshCheck() {
					@Override
					public boolean shouldRefresh() {
						return true;
					}
				});
				
				EventBus.getDefault().post(new ExpertsFragment.RefreshCheck() {
					@Override
					public boolean shouldRefresh() {
						return true;
					}
				});
				
				// The result page starts before this screen finishes, so going back from it does
				// not return here.
				Intent intent = new Intent(ApplyUserIntroActivity.this, ApplyExpertResultActivity.class);
				startActivity(intent);
				
				
				ApplyUserIntroActivity.this.finish();

			}
			@Override
			public void failure(RetrofitError error) {
				ApplyUserIntroActivity.this.hideLoading();
				Logger.error(getPageName(), "申请智客失败");
			}
		};
		
		ApplyRequest req = new ApplyRequest();
		req.u_id = userService.getCurrentUser().uId;
		ApiClient.getInstance().proApi.createUpgrade(req, callback);
	}

	@Override
	protected void setupContent() {

	}
	
}
