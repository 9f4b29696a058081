/*
 * Shows one image full-screen in a zoomable PhotoView with a progress bar, plus a button that
 * saves it. parseIntent must run before the image loads, because it fills selectedImage, whose
 * postImg both the display call and the download button read. The image comes either from a
 * serialized "obj" extra or from the query of a data URI. Pause and resume report the page to
 * Umeng analytics.
 */
package com.yc.mob.hlhx.photosys.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.umeng.analytics.MobclickAgent;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.util.BitmapLoader;
import com.yc.mob.hlhx.common.util.CameraImageSaver;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;

import java.io.Serializable;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class FullImageActivity extends FragmentActivity {
	private Image selectedImage;
	/**
	 * Position in the URI's imgs list; stays 0 when the URI has no currentindex.
	 */
	private int currentIndex = 0;
	private Button downloadButton;
	PhotoView photoView;
	ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kw_mainsys_activity_fullimg);

		// When nothing is parsed, selectedImage stays null, and a null URL is passed to the loader
		// along with the default drawable.
		parseIntent();
		
		photoView = (PhotoView)findViewById(R.id.mainsys_fullimg_img);
		progressBar = (ProgressBar)findViewById(R.id.mainsys_fullimg_progress);
		downloadButton = (Button) findViewById(R.id.download);

		//加载图片
		ImageLoaderHelper.displayImageWithProgress(this,photoView,progressBar,selectedImage == null ? null : selectedImage.postImg, R.drawable.kw_common_default_img);

		//下载按钮
		downloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(selectedImage != null && !TextUtils.isEmpty(selectedImage.postImg)) {
					// Stays disabled until the saver reports success or failure, so a second tap
					// cannot start another save.
					downloadButton.setEnabled(false);
					new CameraImageSaver(FullImageActivity.this).saveImage(selectedImage.postImg, new BitmapLoader.LoadCallback() {
						@Override
						public void onSuccess() {
							// The re-enable is posted with runOnUiThread so the button is touched
							// on the main thread, whichever thread the saver calls back on.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									downloadButton.setEnabled(true);
								}
							});
						}

						@Override
						public void onFailure() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									downloadButton.setEnabled(true);
								}
							});
						}
					});
				}
			}
		});
	}


	/**
	 * 解析intent，取出并解析其中的参数
	 */
	private void parseIntent() {
		Intent i = getIntent();
		String data = getIntent().getDataString();

		// A blank data string, or one lacking "kaowo", means the image comes as the "obj" extra;
		// otherwise the data URI carries it.
		if (CommonUtils.isBlank(data)|| data.indexOf("kaowo")==-1){
			Bundle b = i.getExtras();
			if (b != null) {
				for (String key : b.keySet()) {
					if (key.equals("obj")) {
						this.selectedImage = (Image) getIntent().getExtras().get(key);
					}
				}
			}
		}else {
			// currentindex is read before imgs so the lookup below can use it; e.g.
			// imgs=a&imgs=b&currentindex=1 selects "b", while an index outside the list leaves
			// selectedImage null.
			if (data.indexOf("currentindex")!=-1){
				currentIndex = CommonUtils.toInt(i.getData().getQueryParameter("currentindex"));
			}

			if (data.indexOf("imgs")!=-1) {
				List<String> list = i.getData().getQueryParameters("imgs");
				if (currentIndex >= 0 && currentIndex < list.size()) {
					selectedImage = new Image();
					selectedImage.postImg = list.get(currentIndex);
				}
			}
		}

	}


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ImageViewActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ImageViewActivity");
	}

	/**
	 * Serializable so it can travel as the "obj" intent extra.
	 */
	public static class Image implements Serializable {
		public String postImg;
	}

	@Override
	public void finish(){
		super.finish();
	}
}
