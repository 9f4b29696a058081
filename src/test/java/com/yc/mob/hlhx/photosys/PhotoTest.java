/*
 * Tests the full-image viewer and the photo picker used for an expert's cover. The viewer is
 * reached either from the expert page's avatar or from an image link that lists several images.
 * Saving writes one new file into the camera directory, which saved() finds. The picker flow runs
 * TakePhotoActivity by hand: Robolectric records each activity it starts for a result, the test
 * answers with receiveResult, and the outcome is checked on the Intent it returns. The cover test
 * feeds that result to the expert page and follows the upload to the backend, and the last test
 * covers the camera, crop and cancel paths.
 */
package com.yc.mob.hlhx.photosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.yc.mob.hlhx.AppTest;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.expertsys.activity.ExpertMainPageActivity;
import com.yc.mob.hlhx.photosys.activity.FullImageActivity;
import com.yc.mob.hlhx.photosys.activity.TakePhotoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import uk.co.senab.photoview.PhotoView;

/** Jobs 46-47: the full image from the expert page's avatar, and a picked picture uploaded as the cover. */
public class PhotoTest extends AppTest {

    @Test
    public void avatarOpensFullImageThatZoomsAndSaves() throws Exception {
        signIn(CLIENT_PHONE, PASSWORD);
        long lin = server.userId(EXPERT_PHONE);
        Activity page = open(new Intent(app(), ExpertMainPageActivity.class).putExtra("targetuserid", lin));
        // Drains Intents from loading the page, so the avatar tap is what nextStarted returns.
        while (nextStarted() != null) { }
        tap(page.findViewById(R.id.expertsys_mainpage_icon_img));
        Intent intent = nextStarted();
        assertEquals(FullImageActivity.class.getName(), intent.getComponent().getClassName());
        FullImageActivity full = open(intent);
        PhotoView photo = (PhotoView) full.findViewById(R.id.mainsys_fullimg_img);
        // The expected width of 1 is that of the image the server serves for the avatar.
        assertEquals(1, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        photo.setScale(2f);
        // The zoom is read back from the PhotoView within 0.01.
        assertEquals(2f, photo.getScale(), 0.01);
        // The saved file keeps the name from the image URL.
        assertEquals("expert1.png", saved(full).getName());
    }

    @Test
    public void kaowoLinkPicksTheImageByIndexAndWithoutOneTheFirst() throws Exception {
        String a = server.baseUrl() + "/seed/expert1.png", b = server.baseUrl() + "/seed/expert2.png";
        // Each URL is encoded and repeated as an imgs parameter, so the viewer gets both in order.
        Uri link = Uri.parse("kaowo://image?imgs=" + Uri.encode(a) + "&imgs=" + Uri.encode(b));
        // currentindex=1 selects the second image, expert2.png; the link without it falls back to
        // the first.
        FullImageActivity second = open(new Intent(Intent.ACTION_VIEW, Uri.parse(link + "&currentindex=1")).setClass(app(), FullImageActivity.class));
        assertEquals("expert2.png", saved(second).getName());
        FullImageActivity first = open(new Intent(Intent.ACTION_VIEW, link).setClass(app(), FullImageActivity.class));
        assertEquals("expert1.png", saved(first).getName());
    }

    @Test
    public void pickedFileIsUploadedShownAndSavedAsTheCover() throws Exception {
        signIn(EXPERT_PHONE, PASSWORD);
        long lin = server.userId(EXPERT_PHONE);
        Activity page = open(new Intent(app(), ExpertMainPageActivity.class).putExtra("targetuserid", lin));
        // Tapping the cover opens a popup window rather than an activity, and its pick button
        // starts the picker.
        tap(page.findViewById(R.id.expertsys_mainpage_personal_bg_img));
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        // The page starts TakePhotoActivity for a result; the request Intent is kept to answer it
        // later.
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(TakePhotoActivity.class.getName(), asked.intent.getComponent().getClassName());
        // TakePhotoActivity is built with the page's own Intent so it reads the same extras, and
        // on setup it opens the album with ACTION_PICK.
        TakePhotoActivity take = Robolectric.buildActivity(TakePhotoActivity.class, asked.intent).setup().get();
        ShadowActivity.IntentForResult album = shadowOf(take).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // A real 60x40 PNG on disk, so the upload has content and the cover's bitmap width can be
        // checked as 60.
        File png = File.createTempFile("cover", ".png");
        try (FileOutputStream o = new FileOutputStream(png)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        // The album answers with a file Uri; TakePhotoActivity passes that Uri back to its caller
        // and finishes.
        shadowOf(take).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertTrue(take.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(take).getResultCode());
        assertEquals(png.getPath(), shadowOf(take).getResultIntent().getData().getPath());

        // The page receives the picker's result as if TakePhotoActivity had returned it.
        shadowOf(page).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(take).getResultIntent());
        settle(3000);
        ImageView cover = (ImageView) page.findViewById(R.id.expertsys_mainpage_personal_bg_img);
        assertEquals(60, ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());
        // The cover URL is read back from the backend; it must point under the server's upload URL
        // and serve a non-empty file.
        String url = ApiClient.getInstance().userApi.getUserSummary2(String.valueOf(lin)).userInfo.backCover;
        assertTrue(url, url.startsWith(server.uploadUrl() + "/"));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    @Test
    public void cameraAnswersItsFileCropKeepsTheAspectAndCancelAnswersCancelled() throws Exception {
        // Registered before setup below, because setup already sends the camera Intent.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        Bundle measurable = new Bundle();
        measurable.putInt("aspectX", 3);
        measurable.putInt("aspectY", 2);
        // choosePhoto false asks for the camera; aspect true with the measurable bundle asks for a
        // 3 by 2 crop afterwards.
        Intent ask = new Intent(app(), TakePhotoActivity.class).putExtra("choosePhoto", false).putExtra("aspect", true).putExtra("measurable", measurable);
        TakePhotoActivity take = Robolectric.buildActivity(TakePhotoActivity.class, ask).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(take).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // An empty file at the camera's output path, as if the camera had written it.
        new FileOutputStream(shot.getPath()).close();
        ResolveInfo cropper = new ResolveInfo();
        cropper.activityInfo = new ActivityInfo();
        cropper.activityInfo.packageName = "crop";
        cropper.activityInfo.name = "crop.Crop";
        Intent cropIntent = new Intent("com.android.camera.action.CROP").setDataAndType(shot, "image/*");
        // Registers a resolvable cropper for exactly this action, data and type, so a crop
        // activity is found for the shot.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(cropIntent, cropper);
        // The data is null because the camera reports only RESULT_OK; the output Uri was fixed in
        // the request.
        shadowOf(take).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(take).getNextStartedActivityForResult();
        assertEquals(shot, crop.intent.getData());
        // The 3 and 2 come from the measurable bundle.
        assertEquals(3, crop.intent.getIntExtra("aspectX", 0));
        assertEquals(2, crop.intent.getIntExtra("aspectY", 0));
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        new FileOutputStream(out.getPath()).close();
        shadowOf(take).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The final answer carries the crop's output path, not the camera shot's.
        assertEquals(out.getPath(), shadowOf(take).getResultIntent().getData().getPath());

        // choosePhoto true opens the album on setup, and cancelling it ends the picker with
        // RESULT_CANCELED.
        TakePhotoActivity album = Robolectric.buildActivity(TakePhotoActivity.class, new Intent().putExtra("choosePhoto", true)).setup().get();
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(album).getResultCode());
        assertTrue(album.isFinishing());
    }

    /** The media scanner the platform asks when a file: Uri goes out to the camera (targetSdk 22). */
    public static class MediaScanner extends ContentProvider {
        /**
         * Answers any method by wrapping arg, taken as a file path, into a file Uri under
         * EXTRA_STREAM; the other operations do nothing.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle b = new Bundle();
            b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return b;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Taps the save button and waits; the file it saved in the camera directory. */
    File saved(FullImageActivity full) throws Exception {
        // DCIM/Camera on external storage is the directory the viewer's save is expected to write
        // to.
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera");
        File[] before = dir.listFiles();
        // A missing directory lists as null and counts as 0 files.
        int n = before == null ? 0 : before.length;
        full.findViewById(R.id.download).performClick();
        // The button is disabled while a save runs and enabled again once it ends.
        assertFalse(full.findViewById(R.id.download).isEnabled());
        settle();
        assertTrue(full.findViewById(R.id.download).isEnabled());
        File[] after = dir.listFiles();
        // Exactly one new file must appear.
        assertEquals(n + 1, after.length);
        File newest = after[0];
        // listFiles gives no order, so the newest by modification time is taken; with >=, a later
        // entry with the same time wins.
        for (File f : after) if (f.lastModified() >= newest.lastModified()) newest = f;
        return newest;
    }
}
