/*
 * Shows and edits an expert's real name, ID number and ID photo. onCreate first reads the
 * applyWarning extra, which sets reviewPassed and reviewText; when that flag is false the inputs
 * and image are disabled and no save button is added. It then fetches the stored record into
 * savedInfo, which isModified compares against the current field text and idPhotoPath. Picking a
 * photo uploads a scaled bitmap and replaces idPhotoPath with the returned thumbnail path. Saving
 * sends name, number and path, then posts a refresh event and closes; a back press with unsaved
 * changes offers give up or save.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.bean.ExpertApplyWarning;
import com.yc.mob.hlhx.common.http.bean.Thumb;
import com.yc.mob.hlhx.common.http.bean.request.RealNameRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.RealNameResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.DialogUtil;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.common.util.NewToolBarHelper;
import com.yc.mob.hlhx.common.widget.DeletableEditText;
import com.yc.mob.hlhx.expertsys.fragment.ExpertsFragment;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.photosys.image.BitmapUtil;
import com.yc.mob.hlhx.photosys.image.ImagePicker;
import com.yc.mob.hlhx.photosys.image.QiniuUploader;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * <p/>
 * 专家实名认证
 */
public class RealNameAuthActivity extends BaseExpertReviewActivity {
	/**
	 * Supplies the current user's uId, cast to int for both the load and the update request.
	 */
	private UserService userService = JApplication.getServiceManager().getService(UserService.class);
	@InjectView(R.id.expertsys_activity_realnameauth_realname)
	DeletableEditText realNameDelEditT;
	@InjectView(R.id.expertsys_activity_realnameauth_id)
	DeletableEditText idDelEditT;
	@InjectView(R.id.expertsys_expert_reviewing_id)
	ImageView mIdImg;
	@InjectView(R.id.expertsys_personintro_viewexample)
	RelativeLayout viewExampleRLayout;

	/**
	 * Last record loaded from the server; it stays null if the load fails, and isModified then
	 * always reports a change.
	 */
	private RealNameResponse savedInfo;
	private int thumbSize;// 缩略图大小
	private ImagePicker photoPicker;
	/**
	 * Starts as the stored photo path, is replaced by an uploaded thumbnail's thumbImg, and is the
	 * value save sends.
	 */
	private String idPhotoPath;
	/**
	 * Kept in a field so the upload callback can show the same decoded image it uploaded.
	 */
	private Bitmap pendingBitmap;

	private Dialog exampleDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.kw_expertsys_activity_realnameauth);
		ButterKnife.inject(this);
		activity = this;
		// Must run before initViews, which reads reviewPassed to decide whether the inputs stay
		// editable.
		readApplyWarning();
		initViews();
		// Runs after initViews because its callback sizes the loaded image with thumbSize.
		loadRealNameInfo();
		showReview();
	}

	@Override
	public void initData() {
		super.initData();

		setToolbarTitle(getString(R.string.expertsys_expert_realnameauth));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// The save action is offered only when editing is allowed.
		if (reviewPassed) {
			setRightButtonTitle(getResources().getString(R.string.save), new
					NewToolBarHelper.OnActionClickListener() {

						@Override
						public void onActionClick() {
							save();
						}
					});
		}
		return true;
	}

	private void save() {
		// Nothing changed, so the screen closes without sending a request.
		if (!isModified()) {
			finish();
			return;
		}

		String realName = realNameDelEditT.getText().toString();
		String idNum = idDelEditT.getText().toString();
		Callback<BaseResponse> listener = new Callback<BaseResponse>() {
			@Override
			public void success(BaseResponse basicResponse, Response
					response) {
				onSaved(basicResponse, response);
			}

			// A failed save does nothing, leaving the screen open with the user's edits.
			@Override
			public void failure(RetrofitError retrofitError) {
			}

			public void onSaved(BaseResponse basicResponse, Response
					response) {
				onSaveSuccess();
			}
		};
		RealNameRequest request = new RealNameRequest();
		request.uId = (int) userService.getCurrentUser().uId;
		request.fullName = realName;
		request.idNo = idNum;
		// If no new photo was picked this is still the path loaded from the server.
		request.idPhoto = idPhotoPath;
		ApiClient.getInstance().userApi.updateRealName(request, listener);
	}

	private void loadRealNameInfo() {
		// startLoading and stopLoading bracket the request; on failure only loading stops,
		// savedInfo stays null and the fields keep their empty text.
		startLoading();
		Callback<RealNameResponse> listener = new Callback<RealNameResponse>
				() {
			@Override
			public void success(RealNameResponse response, Response
					response2) {
				onInfoLoaded(response, response2);
			}

			@Override
			public void failure(RetrofitError retrofitError) {
				stopLoading();
			}

			public void onInfoLoaded(RealNameResponse response, Response
					response2) {
				savedInfo = response;
				realNameDelEditT.setText(response.fullName);
				idDelEditT.setText(response.idNo);
				idPhotoPath = response.idPhoto;
				ImageLoaderHelper.displayImage(mIdImg, response
								.idPhoto,
						thumbSize, thumbSize,
						R.drawable.expertsys_activity_personintro_id);
				stopLoading();
			}
		};

		ApiClient.getInstance().userApi.getRealName(((int) userService
				.getCurrentUser().uId), listener);
	}

	private void initViews() {
		photoPicker = new ImagePicker(activity);

		// 64 dp in pixels, used as the width and height for both the placeholder and the loaded
		// photo.
		thumbSize = JApplication.getServiceManager().dpToPx(64.0F);

		ImageLoaderHelper.displayImage(mIdImg, " ", thumbSize,
				thumbSize,
				R.drawable.expertsys_activity_personintro_id);
		// Without review approval the screen is read-only: both inputs disabled with setImgEnable
		// given null, and the image no longer opens the picker.
		if (!reviewPassed) {
			realNameDelEditT.setEnabled(false);
			realNameDelEditT.setImgEnable(null);
			idDelEditT.setEnabled(false);
			idDelEditT.setImgEnable(null);
			mIdImg.setEnabled(false);
		}
	}

	private void readApplyWarning() {
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// With no extras, reviewPassed and reviewText keep the values the base class gave them.
		if (extras == null)
			return;
		Set<String> keys = extras.keySet();
		for (String key : keys) {
			// Only the applyWarning key is used; its value is read as an ExpertApplyWarning.
			if (key.equals("applyWarning")) {
				ExpertApplyWarning applyWarning = (ExpertApplyWarning)
						intent.getSerializableExtra(key);
				reviewText = applyWarning.getWarning();
				reviewPassed = applyWarning.isEnable();
			}
		}
	}

	@Override
	public String getPageName() {
		return getResources().getString(R.string.expertsys_expert_realnameauth);
	}

	@OnClick(R.id.expertsys_personintro_viewexample)
	public void viewExample() {
		// The dialog is built once on first tap and reused afterwards.
		if (exampleDialog == null) {
			View view = LayoutInflater.from(activity).inflate(R.layout
					.kw_expertsys_activity_viewexample, null);
			ImageView imageView = (ImageView) view.findViewById(R.id
					.imageView);
			imageView.setBackgroundResource(R.drawable.idnumphoto);
			exampleDialog = DialogUtil.createCustomConfirmDialog(this,
					getResources().getString
							(R.string.prompt), view);
		}
		// Skipping show while already visible avoids showing it twice on fast repeated taps.
		if (!exampleDialog.isShowing())
			exampleDialog.show();
	}

	// 上传身份证
	@OnClick(R.id.expertsys_expert_reviewing_id)
	public void updateId() {
		hideKeyboard(activity, mIdImg);
		photoPicker.showPicker(activity, null, mIdImg, false);
	}

	// 从相机或相册返回
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent
			data) {
		// Any result other than cancel is handled, not only RESULT_OK.
		if (resultCode != Activity.RESULT_CANCELED) {
			Uri uri;
			switch (requestCode) {
				case ImagePicker.REQUEST_TAKE_PHOTO:
				case ImagePicker.REQUEST_PICK_PHOTO:
					// Both the camera and gallery requests deliver the image as a URI whose file
					// path is decoded.
					uri = data.getData();
					try {
						pendingBitmap = BitmapUtil.decodeScaledBitmap
								(uri.getPath(), 1080);
						QiniuUploader.uploadUserIcon((BaseFragmentActivity)
								activity, pendingBitmap, new
								QiniuUploader.UploadCallback() {
							@Override
							public void onSuccess(Serializable response) {
								hideLoading();// 隐藏loading

								// The preview is updated on any successful upload, but idPhotoPath
								// changes only when the response is a Thumb.
								mIdImg.setImageBitmap(pendingBitmap);

								if (response instanceof Thumb) {// 图片上传成功
									idPhotoPath = ((Thumb)
											response).thumbImg;
								}
							}

							@Override
							public void onFailure() {
								hideLoading();// 隐藏loading
							}
						});
					} catch (Exception e) {
						// A decode or upload-start error shows a toast and leaves idPhotoPath and
						// the preview unchanged.
						e.printStackTrace();
						Toast.makeText(activity, "图片读取失败，请重试", Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}
	}

	private void onSaveSuccess() {
		// Posting a RefreshCheck whose shouldRefresh is true lets subscribers reload the experts
		// list before this screen closes.
		notifyExpertsRefresh();
		finish();
	}

	private void notifyExpertsRefresh() {
		EventBus.getDefault().post(new ExpertsFragment.RefreshCheck() {

			@Override
			public boolean shouldRefresh() {
				return true;
			}
		});
	}

	@Override
	public void onBackPressed() {
		// When editing is disabled or a load is running, back leaves at once with no prompt.
		if (!reviewPassed || loading) {
			super.onBackPressed();
			return;
		}

		if (isModified()) {
			String[] buttonTexts = {getResources().getString
					(R.string.giveup),
					getResources().getString(R.string.save)};
			// Listeners pair by index with buttonTexts: the first discards and finishes, the
			// second calls save, which closes only on success.
			DialogInterface.OnClickListener[] listeners = {
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int
								which) {
							if (dialog != null) {
								dialog.dismiss();
							}
							finish();
						}
					},
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							save();
						}
					}
			};

			createAlertDialog(
					activity,
					getResources().getString(R.string.prompt),
					getResources().getString(R.string
							.expertsys_activity_tag_hint02), buttonTexts,
					listeners).show();
		} else {
			super.onBackPressed();
		}
	}

	private boolean isModified() {
		String realName = realNameDelEditT.getText().toString();
		String idCard = idDelEditT.getText().toString();
		// Without a loaded record any state counts as changed, so save always sends after a failed
		// load.
		if (savedInfo == null) {
			return true;
		}
		// && binds tighter than ||, so the photo counts as changed only when idPhotoPath is
		// non-blank and differs; for example saved photo "x" with idPhotoPath "y" returns true,
		// but a blank idPhotoPath never does.
		return !realName.equals(savedInfo.fullName)
				|| !idCard.equals(savedInfo.idNo)
				|| !CommonUtils.isBlank(idPhotoPath) &&
				!idPhotoPath.equals(savedInfo.idPhoto);
	}
}
