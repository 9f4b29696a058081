/*
 * Lets the user attach a text description to a picture and returns the result to the calling
 * screen. The picture is either a new image, read from the intent's data URI, or an existing Thumb
 * passed in the extras. onCreate picks the mode and fills the image and text views. The toolbar
 * save action, added in onCreateOptionsMenu, calls save. An existing Thumb is updated and returned
 * at once, while a new image is first uploaded through QiniuUploader and the Thumb from its
 * callback is returned; both come back under the "thumb" extra with RESULT_OK.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Thumb;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.common.util.NewToolBarHelper;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.photosys.image.BitmapUtil;
import com.yc.mob.hlhx.photosys.image.QiniuUploader;

import java.io.Serializable;

public class AddPicDescActivity extends BaseFragmentActivity {
    /**
     * The UserService instance is fetched from the application's service manager when the activity
     * object is constructed.
     */
    private UserService imageService = JApplication.getServiceManager().getService(UserService.class);
    @InjectView(R.id.expertsys_adddesc_photo) ImageView mImageView;
    @InjectView(R.id.expertsys_adddesc_desc) EditText mDescTv;
    private int imageSize;
    private Thumb thumb;
    private Uri imageUri;
    /**
     * Starts true and is changed only in onCreate; it selects which branch save takes.
     */
    private boolean isNewImage = true;
    private Bitmap bitmap;
    /**
     * Counts uploads in flight so that repeated taps on save start only one upload; both upload
     * callbacks reset it to zero.
     */
    private int pendingCount;
    private String tagKey;
    private String tagText;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kw_expertsys_add_picdesc);
        ButterKnife.inject(this);
        // Extras that hold a "thumb" mark the entry as existing.
        if(getIntent().getExtras() != null) {
            thumb = (Thumb)getIntent().getExtras().get("thumb");
            // Extras without a "thumb" entry leave thumb null and isNewImage true, so the screen
            // falls through to the new-image path below.
            isNewImage = thumb == null;
        }
        if(thumb == null) {
            // In the new-image path, getPath on this URI is used as the local file path handed to
            // the decoder.
            imageUri = (Uri) getIntent().getData();
            try {
                // Any exception here, including a missing URI, is only printed, leaving bitmap
                // unassigned and the image view empty.
                bitmap = BitmapUtil.decodeScaledBitmap(imageUri.getPath(),
                        1080);
                mImageView.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // In the existing-entry path, the image is loaded from thumb.thumbImg with imageSize
            // as the width and a default drawable, and the saved text pre-fills the editor.
            ImageLoaderHelper.displayImageWithWidth(mImageView, thumb.thumbImg, imageSize, R.drawable.kw_common_default_img);
            mDescTv.setText(thumb.thumbTxt);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds a toolbar save button whose click runs save; returning true keeps the menu shown.
        setRightButtonTitle(getString(R.string.save), new NewToolBarHelper.OnActionClickListener() {
            @Override
            public void onActionClick() {
                save();
            }
        });
        return true;
    }

    private void save() {
        if(!isNewImage) {
            Intent intent = new Intent();
            // The Thumb received in the extras is updated in place with the current text and sent
            // back without any upload.
            thumb.thumbTxt=mDescTv.getText().toString();
            intent.putExtra("thumb", thumb);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            if (pendingCount > 0) {
                return;
            }
            // Incremented before the upload starts, so a second tap made before a callback arrives
            // returns at the check above.
            pendingCount++;
            QiniuUploader.uploadUserIcon(this, bitmap, new QiniuUploader.UploadCallback() {
                @Override
                public void onSuccess(Serializable value) {
                    hideLoading();
                    pendingCount = 0;
                    // Only a Thumb result closes the screen; any other value leaves it open with
                    // pendingCount reset, so save can be tapped again.
                    if (value != null && value instanceof Thumb){
                        Thumb _thumb = (Thumb)value;
                        _thumb.thumbTxt=mDescTv.getText().toString();
                        Intent intent = new Intent();
                        intent.putExtra("thumb", _thumb);
                        hideLoading();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                @Override
                public void onFailure() {
                    hideLoading();
                    pendingCount = 0;
                    // On failure the screen stays open and a short toast asks the user to retry.
                    ToastHelper.showShort("图片上传失败，请重试");
                }
            });
        }

    }



    @Override
    public String getPageName() {
        return "AddPicDescActivity";
    }

    @Override
    public void initData() {
        // The toolbar title is set in initData rather than in onCreate.
        setToolbarTitle("图文设置");
    }
}
