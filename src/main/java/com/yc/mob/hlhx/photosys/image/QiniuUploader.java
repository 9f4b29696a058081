/*
 * Uploads a user icon bitmap to Qiniu storage in two network steps. uploadUserIcon shows a loading
 * mask and calls upload, which asks the server API for an upload key and token. When they arrive,
 * uploadBitmap compresses the bitmap with BitmapUtil.compressToJpeg and puts the bytes through the
 * shared UPLOAD_MANAGER. Its completion handler reports either a Thumb whose thumbImg is BASE_URL
 * plus the key, or a failure. The loading mask is hidden here only when the token request fails.
 */
package com.yc.mob.hlhx.photosys.image;

import android.graphics.Bitmap;

import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.yc.mob.hlhx.common.http.bean.Thumb;
import com.yc.mob.hlhx.common.http.bean.request.QiniuTokenRequest;
import com.yc.mob.hlhx.common.http.bean.response.QiniuTokenResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.JFragmentActivity;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class QiniuUploader {
	public interface UploadCallback {
		void onSuccess(Serializable data);
		void onFailure();
	}

	/**
	 * Built once at class load, so the upload host property must be set before the class is first
	 * used.
	 */
	public static final UploadManager UPLOAD_MANAGER = new UploadManager(new Configuration.Builder().zone(uploadZone()).build());

	/**
	 * The upload host: the one the hlhx.upload.host property names (e.g. a stand-in), else the
	 * SDK's default zone.
	 */
	private static Zone uploadZone() {
		String host = System.getProperty("hlhx.upload.host");
		if (host == null) {
			return Zone.zone0;
		}
		ServiceAddress address = new ServiceAddress(host);
		// The one address is used for both addresses the Zone takes.
		return new Zone(address, address);
	}

	/**
	 * Reads the same property as uploadZone and adds a trailing slash so a key can be appended
	 * directly; e.g. host h and key k give "h/k".
	 */
	public static final String BASE_URL = System.getProperty("hlhx.upload.host", "http://usericon-cdn.example") + "/";

	public static void uploadUserIcon(final BaseFragmentActivity activity, final Bitmap bitmap, final UploadCallback callback) {
		//显示等待遮罩
		activity.showDefaultLoading();
		upload(bitmap, callback, new Runnable() {
			@Override
			public void run() {
				activity.hideLoading();
			}
		});
	}

	/**
	 * The same for a JFragmentActivity screen.
	 */
	public static void uploadUserIcon(final JFragmentActivity activity, final Bitmap bitmap, final UploadCallback callback) {
		activity.showDefaultLoading();
		upload(bitmap, callback, new Runnable() {
			@Override
			public void run() {
				activity.hideLoading();
			}
		});
	}

	/**
	 * Requests an upload key and token from the server, then uploads the bitmap with them.
	 * onTokenFailure runs when no token comes.
	 */
	private static void upload(final Bitmap bitmap, final UploadCallback callback, final Runnable onTokenFailure) {
		//发起请求
		Callback tokenCallback = new Callback() {
			@Override
			public void success(Object tokenResponse, Response response) {
				// The Retrofit callback is untyped here, so the body is cast to
				// QiniuTokenResponse.
				onTokenReceived((QiniuTokenResponse) tokenResponse, response);
			}

			public void onTokenReceived(QiniuTokenResponse tokenResponse, Response response) {
				//成功获取token
				String key = tokenResponse.key;
				String token = tokenResponse.token;
				uploadBitmap(bitmap, key, token, callback);
			}

			@Override
			public void failure(RetrofitError error) {
				// Hides the mask before the caller's failure callback runs.
				onTokenFailure.run();
				callback.onFailure();
			}
		};
		QiniuTokenRequest request = new QiniuTokenRequest();
		UserService userService = JApplication.getServiceManager().getService(UserService.class);
		// When getCurrentUser returns null, the token is requested for user id 1.
		if(userService.getCurrentUser() == null){
			request.u_id =(long) 1;
		}else{
			request.u_id = userService.getCurrentUser().uId;
		}
		request.file_type="icon";
		ApiClient.getInstance().proApi.getQiniuToken(request.getMap(), tokenCallback);
	}


	private static void uploadBitmap(final Bitmap bitmap, final String key, String token, final UploadCallback callback) {
		//处理bitmap
		ByteArrayOutputStream outputStream = BitmapUtil.compressToJpeg(bitmap);
		byte[] data = outputStream.toByteArray();
		//发起请求
		UPLOAD_MANAGER.put(data, key, token, new UpCompletionHandler() {
			@Override
			public void complete(String k, ResponseInfo r, JSONObject response) {
				// The URL is built from the key captured from the token response, not from the k
				// argument.
				if (r.isOK()) {
					//成功上传
					Thumb thumb = new Thumb();
					thumb.thumbImg = BASE_URL + key;
					callback.onSuccess(thumb);
				} else {
					callback.onFailure();
				}
			}
		}, null);
	}
}
