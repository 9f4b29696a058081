/*
 * Helpers for the expert application tests: reaching screens from a row of the main screen's
 * fourth tab, pressing the toolbar action, feeding a picked picture and its caption back through
 * activity results, reading checklist icons, and setting server data through the app's own
 * ApiClient. Pickers are not run: each startActivityForResult is answered by hand with
 * ShadowActivity.receiveResult. API helpers pass IGNORE and rely on settle() to let the requests
 * finish, so their outcome is seen only through backend() or the screens afterwards.
 */
package com.yc.mob.hlhx.expertsys.apply;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.yc.mob.hlhx.AppTest;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Thumb;
import com.yc.mob.hlhx.common.http.bean.request.AptitudeRequest;
import com.yc.mob.hlhx.common.http.bean.request.RealNameRequest;
import com.yc.mob.hlhx.common.http.bean.request.UpdateThesisRequest;
import com.yc.mob.hlhx.common.http.bean.request.UpdateThumRequest;
import com.yc.mob.hlhx.common.http.bean.request.UpdateUserInfoRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.mainsys.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** Joins the expert application tests share: the Mine tab entry, the toolbar save, a picked picture. */
abstract class ApplyTestBase extends AppTest {

    /**
     * Ids of five rows on the application checklist; icon(a, id) reads one row's state.
     */
    static final int[] ROWS = {R.id.expertsys_expert_tag_layout, R.id.expertsys_expert_personalintr_layout,
            R.id.expertsys_expert__realnameauth_layout, R.id.expertsys_expert__qualcert_layout, R.id.expertsys_expert_topicsetting_layout};

    /**
     * Discards both outcomes; callers check the effect on the backend or on screen instead.
     */
    static final Callback<BaseResponse> IGNORE = new Callback<BaseResponse>() {
        @Override public void success(BaseResponse b, Response r) { }
        @Override public void failure(RetrofitError e) { }
    };

    /** Main screen, Mine tab, "become expert": the screen that row opens. */
    Activity mineBecomeExpert() throws Exception {
        return open(mineRow(R.id.minesys_fragment_mine_beexpert));
    }

    /** Main screen, Mine tab, a row: the intent it starts. */
    Intent mineRow(int id) throws Exception {
        // A new main screen is built on each call, so every entry starts from a fresh activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Drains start-up intents so the returned intent is the row's.
        while (nextStarted() != null) { }
        // Child 3 of the tab container is the tab holding the row.
        tap(((ViewGroup) main.findViewById(R.id.mainsys_activity_main_tabcontainer)).getChildAt(3));
        settle();
        tap(main.findViewById(id));
        settle(300);
        return nextStarted();
    }

    /** Taps a row and opens the screen it starts. */
    Activity row(Activity host, int id) throws Exception {
        tap(host.findViewById(id));
        settle(300);
        return open(nextStarted());
    }

    /** The toolbar's right action (save / next). */
    void save(Activity a) {
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.rightActionButton, 0);
        // The menu action is invoked directly by id rather than tapping a toolbar view.
        settle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The add cell of a picture grid (its last cell). */
    static View addCell(Activity a, int gridId) {
        ViewGroup grid = (ViewGroup) a.findViewById(gridId);
        // The add cell is looked up inside the grid's last child, so the grid must have at least
        // one child.
        return grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.expertsys_add_thumb);
    }

    /** "From album" in the picker popup; TakePhotoActivity answers with a picture in the app's files. */
    void pickPicture(Activity host) throws Exception {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView().findViewById(R.id.btn_pick_photo));
        // The album button starts an activity for result; that request is answered below.
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        // nanoTime keeps each picked file's name distinct within a run.
        File f = new File(app().getFilesDir(), "pick" + System.nanoTime() + ".png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC"));
        }
        // The result carries a file URI in the app's files dir, as the real picker's answer would,
        // with RESULT_OK.
        shadowOf(host).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        settle();
    }

    /** The intro grid's add cell, a picked picture, its caption in AddPicDescActivity, saved back. */
    void addCaptionedPicture(Activity intro, String caption) throws Exception {
        tap(addCell(intro, R.id.expertsys_personintro_gridview));
        pickPicture(intro);
        // Once a picture arrives, the intro screen asks for a caption through another activity for
        // result.
        ShadowActivity.IntentForResult asked = shadowOf(intro).getNextStartedActivityForResult();
        // The caption screen's class is read from the started intent, so this helper works with
        // whichever screen the intro starts.
        Class<? extends Activity> cls = Class.forName(asked.intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity desc = Robolectric.buildActivity(cls, asked.intent).setup().get();
        type(desc, R.id.expertsys_adddesc_desc, caption);
        save(desc);
        // Whatever result the caption screen set when saved is handed back to the intro screen.
        shadowOf(intro).receiveResult(asked.intent, shadowOf(desc).getResultCode(), shadowOf(desc).getResultIntent());
        settle();
    }

    /** "pass", "warn" or "" for a checklist row's right icon. */
    static String icon(Activity a, int rowId) {
        ImageView v = (ImageView) a.findViewById(rowId).findViewById(R.id.minesys_view_custom_rigth_icon);
        // A missing drawable gives 0 and so ""; any other resource also maps to "".
        int res = v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
        return res == R.drawable.kw_expertsys_activity_pass ? "pass" : res == R.drawable.kw_expertsys_activity_warning ? "warn" : "";
    }

    /** A GET on the stand-in backend, as JSON text. */
    String backend(String path) throws Exception {
        // Reads the whole body as UTF-8; an HTTP error surfaces as an exception from openStream.
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    long uid() {
        return service(UserService.class).getCurrentUser().uId;
    }

    /** The user's picture wall, saved through the app's own API, one picture per caption. */
    void pictureWallByApi(String... captions) {
        // Builds one Thumb per caption, all with the same seed image, and sends the whole wall in
        // a single request.
        UpdateThumRequest wall = new UpdateThumRequest();
        wall.u_id = uid();
        wall.tumblr = new ArrayList<>();
        for (String caption : captions) {
            Thumb t = new Thumb();
            t.thumbImg = server.fileUrl("seed/cover1.png");
            t.thumbTxt = caption;
            wall.tumblr.add(t);
        }
        ApiClient.getInstance().userApi.updateThumb(wall, IGNORE);
        settle();
    }

    /** Avatar, real name, qualification photo and a topic saved through the app's own API. */
    void fillApplicationByApi() {
        // One seed picture serves as avatar, ID photo and qualification photo.
        String pic = server.fileUrl("seed/cover1.png");
        UpdateUserInfoRequest icon = new UpdateUserInfoRequest();
        icon.id = uid();
        icon.icon = pic;
        ApiClient.getInstance().userApi.updateUserInfo(icon, IGNORE);
        RealNameRequest name = new RealNameRequest();
        // The real-name, aptitude and thesis requests take an int id, so the long uid is narrowed.
        name.uId = (int) uid();
        name.fullName = "王小明";
        name.idNo = "110101199001011234";
        name.idPhoto = pic;
        ApiClient.getInstance().userApi.updateRealName(name, IGNORE);
        AptitudeRequest cert = new AptitudeRequest();
        cert.uId = (int) uid();
        cert.photos = Arrays.asList(pic);
        ApiClient.getInstance().userApi.updateAptitude(cert, IGNORE);
        UpdateThesisRequest topics = new UpdateThesisRequest();
        topics.uId = (int) uid();
        topics.thesisArray = Arrays.asList("小微企业如何节税");
        ApiClient.getInstance().userApi.updateThesis(topics, IGNORE);
        settle();
    }
}
