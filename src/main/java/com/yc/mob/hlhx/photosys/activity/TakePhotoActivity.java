/*
 * A screen with no layout of its own that drives the system picker, camera and crop screens
 * through startActivityForResult and ends with one answer. onCreate picks the source and creates
 * photoFile; onActivityResult routes by request code into cropOrAnswer, which may start the crop,
 * and answer sets the result and finishes. photoFile and cropFile survive recreation through
 * onSaveInstanceState.
 */
package com.yc.mob.hlhx.photosys.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.yc.mob.hlhx.photosys.image.CameraDirectory;
import com.yc.mob.hlhx.photosys.image.ImagePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets one picture from the album ("choosePhoto" true) or the camera, crops it when "aspect" is
 * true (ratio from the "measurable" bundle's aspectX/aspectY, 1:1 without it) and a crop screen
 * exists, and answers RESULT_OK with the picture file's Uri as data (getData().getPath() is the
 * file).
 */
public class TakePhotoActivity extends Activity {
    private static final int REQUEST_ALBUM = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_CROP = 3;

    private boolean aspect;
    private int aspectX = 1;
    private int aspectY = 1;
    private File photoFile;
    private File cropFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        aspect = intent.getBooleanExtra(ImagePicker.EXTRA_ASPECT, false);
        Bundle measurable = intent.getBundleExtra("measurable");
        if (measurable != null) {
            // Each ratio value falls back to 1 on its own; for example a bundle with only
            // aspectX=4 gives 4:1.
            aspectX = measurable.getInt("aspectX", 1);
            aspectY = measurable.getInt("aspectY", 1);
        }
        // After recreation the earlier request is still pending; restoring the files and returning
        // keeps a second picker or camera from opening.
        if (savedInstanceState != null) {
            photoFile = (File) savedInstanceState.getSerializable("photoFile");
            cropFile = (File) savedInstanceState.getSerializable("cropFile");
            return;
        }
        // Made before either branch: the camera writes into it, and an album pick that is not a
        // file: Uri is copied into it.
        photoFile = newPictureFile();
        if (intent.getBooleanExtra("choosePhoto", false)) {
            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_ALBUM);
        } else {
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera save the picture to photoFile, which is why the camera
            // case reads photoFile and not the returned data.
            capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            startActivityForResult(capture, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("photoFile", photoFile);
        outState.putSerializable("cropFile", cropFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or failure from any of the three screens ends with RESULT_CANCELED.
        if (resultCode != RESULT_OK) {
            answer(null);
            return;
        }
        switch (requestCode) {
            case REQUEST_ALBUM:
                // data can be null even on RESULT_OK; then, or when copying fails, the caller gets
                // a cancel.
                File picked = data == null ? null : copyToFile(data.getData(), photoFile);
                if (picked == null) {
                    answer(null);
                } else {
                    cropOrAnswer(picked);
                }
                break;
            case REQUEST_CAMERA:
                cropOrAnswer(photoFile);
                break;
            case REQUEST_CROP:
                // Counts only when the crop screen actually wrote cropFile; otherwise the answer
                // is a cancel.
                answer(cropFile.exists() ? cropFile : null);
                break;
            default:
                break;
        }
    }

    /**
     * Crops through the system crop screen when aspect is asked for and one is installed;
     * otherwise answers with the picture as it is.
     */
    private void cropOrAnswer(File picture) {
        if (aspect) {
            // Set before the crop starts so onSaveInstanceState keeps it if this activity is
            // recreated while cropping.
            cropFile = newPictureFile();
            Intent crop = new Intent("com.android.camera.action.CROP");
            crop.setDataAndType(Uri.fromFile(picture), "image/*");
            crop.putExtra("crop", "true");
            crop.putExtra("aspectX", aspectX);
            crop.putExtra("aspectY", aspectY);
            crop.putExtra("scale", true);
            // return-data false asks for the result in the output file rather than as a bitmap in
            // the result Intent.
            crop.putExtra("return-data", false);
            crop.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
            // With no app answering the crop action, falls through and answers with the uncropped
            // picture; cropFile is then never written.
            if (crop.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(crop, REQUEST_CROP);
                return;
            }
        }
        answer(picture);
    }

    private void answer(File picture) {
        if (picture == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        }
        finish();
    }

    /**
     * A new file in the camera directory, or in the app's cache when storage is not usable.
     */
    private File newPictureFile() {
        File dir;
        try {
            dir = new File(CameraDirectory.getCameraDirectory());
        } catch (IllegalAccessException e) {
            dir = getCacheDir();
        }
        // A directory that neither exists nor can be created falls back to the cache directory.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            dir = getCacheDir();
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * A file: Uri is its own file; any other Uri is copied into target.
     */
    private File copyToFile(Uri uri, File target) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            // A file: Uri is returned as its own file without copying, so target stays unwritten.
            return new File(uri.getPath());
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return target;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }
}
