/*
 * Screen where an expert edits a title, a summary and a drag-sortable grid of captioned
 * thumbnails, capped at eight. onCreate reads the review flag from the intent and fills the
 * summary, then loads the thumbnails and, once they arrive, the title. Both arrivals set the
 * baselines that hasUnsavedChanges compares against. The single thumbs list is shared by the
 * adapter, the drag listener and the activity results; a Thumb of type 0 is the add tile, kept
 * last while fewer than eight thumbnails exist. Saving validates the text, sends the title and
 * summary, then sends the thumbnails, then calls onSubmit, which subclasses may override.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.bean.ExpertApplyWarning;
import com.yc.mob.hlhx.common.http.bean.Thumb;
import com.yc.mob.hlhx.common.http.bean.User;
import com.yc.mob.hlhx.common.http.bean.request.UpdateThumRequest;
import com.yc.mob.hlhx.common.http.bean.request.UpdateUserCoverRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.GetSummaryResponse;
import com.yc.mob.hlhx.common.http.bean.response.ThumbListResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.ReserveService;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.DialogUtil;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.common.util.NewToolBarHelper;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.common.widget.DragGridView;
import com.yc.mob.hlhx.expertsys.fragment.ExpertsFragment;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.log.Logger;
import com.yc.mob.hlhx.photosys.image.ImagePicker;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 专家个人展现
 */
public abstract class BaseUserIntroActivity extends BaseExpertReviewActivity {

    /**
     * Filled by the matching ViewInjector and nulled by its reset; null until injection has run.
     */
    @InjectView(R.id.expertsys_personintro_intro)
    EditText mIntroEditTv;

    @InjectView(R.id.expertsys_personintro_ui_title)
    EditText mUiTitleTv;

    @InjectView(R.id.expertsys_personintro_gridview)
    DragGridView mGridView;

    @InjectView(R.id.expertsys_personintro_viewexample)
    RelativeLayout viewExampleRLayout;

    private ImagePicker photoPicker;

    /**
     * These codes share one switch in onActivityResult with ImagePicker's request codes, so they
     * must not equal those.
     */
    private static final int REQUEST_ADD_DESC = 14;

    private static final int REQUEST_EDIT_DESC = 15;

    /**
     * Below this count the list ends with an add tile; at this count every slot holds a real
     * thumbnail.
     */
    private final int maxThumbCount = 8;

    private UserService userService;

    private ReserveService reserveService;

    /** 图片描述 **/
    private List<Thumb> thumbs;

    /**
     * Deep copy of thumbs taken right after loading, with separate element objects, so caption
     * edits made through thumbs do not also change this snapshot.
     */
    private List<Thumb> savedThumbs;

    /**
     * Index of the tile last opened for caption editing; the REQUEST_EDIT_DESC result writes its
     * caption back to this index.
     */
    private int selectedPosition;

    private DrawItemAdapter thumbAdapter;

    /**
     * Toolbar label for the save action; subclasses set it, and onCreateOptionsMenu passes it on
     * unchanged.
     */
    protected String saveMenuText;

    private Uri picUri;

    /**
     * Title as last loaded from the server; empty until loadUserTitle succeeds, so until then any
     * non-blank title counts as a change.
     */
    private String originalUiTitle = "";

    /**
     * Round-trips the list through Java serialization, so every element must be serializable or
     * writeObject throws an IOException; the result is a new list with new element objects.
     */
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);

        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        List<T> dest = (List<T>) in.readObject();
        return dest;
    }

    /**
     * Both lists are created here so they are non-null before onCreate hands thumbs to the
     * adapter.
     */
    public BaseUserIntroActivity() {
        userService = JApplication.getServiceManager().getService(UserService.class);
        reserveService = JApplication.getServiceManager().getService(ReserveService.class);
        thumbs = new ArrayList<Thumb>();
        savedThumbs = new ArrayList<Thumb>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kw_expertsys_activity_personintro);
        photoPicker = new ImagePicker(this);
        // Must run before any reviewPassed check below, so those checks see the value from the
        // intent.
        readApplyWarning();

        //头衔 简介
        mIntroEditTv.setText(userService.getCurrentUser().summary);

        //datas
        if (thumbAdapter == null) {
            // The adapter keeps this same list instance, so mutating thumbs and then calling
            // notifyDataSetChanged is how the grid refreshes.
            thumbAdapter = new DrawItemAdapter(this, thumbs);
            mGridView.setAdapter(thumbAdapter);
        } else {
            thumbAdapter.notifyDataSetChanged();
        }

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int index, long arg3) {
                // While review has not passed, tapping a tile does nothing.
                if (!reviewPassed) {
                } else {
                    openThumbEditor(index);
                    selectedPosition = index;
                }
            }
        });

        mGridView.setOnChangeListener(new com.yc.mob.hlhx.common.widget.DragGridView.OnItemChangeListener() {

            @Override
            public void onItemSwap(int fromIndex, int toIndex) {
                //以防万一
                if (fromIndex < toIndex) {
                    // Moves the item by adjacent swaps, shifting the ones in between; from 1 to 3
                    // on [A,B,C,D] gives [A,C,B,D] then [A,C,D,B].
                    for (int i = fromIndex; i < toIndex; i++) {
                        Collections.swap(thumbs, i, i + 1);
                    }
                } else if (fromIndex > toIndex) {
                    for (int i = fromIndex; i > toIndex; i--) {
                        Collections.swap(thumbs, i, i - 1);
                    }
                }

                thumbAdapter.notifyDataSetChanged();
            }
        });
        // Asynchronous; thumbs is filled later in the callback, and the title request is chained
        // from there.
        loadThumbs();

        if (!reviewPassed) {
            //审核不通过
            mIntroEditTv.setEnabled(false);
            mUiTitleTv.setEnabled(false);
            mGridView.setEnableSwap(false);
        }

        showReview();
    }

    /**
     * initialize customize content
     */
    protected abstract void setupContent();

    @Override
    public void initData() {
        super.initData();
        setToolbarTitle(getResources().getString(R.string.expertsys_mainpage_introduce));
    }

    @Override
    public void onBackPressed() {
        // Back goes through confirmExit, so unsaved edits prompt before the screen closes.
        confirmExit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Without a passed review no save action is offered.
        if (reviewPassed) {
            setRightButtonTitle(saveMenuText, new NewToolBarHelper.OnActionClickListener() {

                @Override
                public void onActionClick() {
                    handleSaveAction();
                }
            });
        }
        return true;
    }

    /**
     * When nothing changed, no requests are sent and the base class's showReviewOrFinish runs
     * instead.
     */
    private void handleSaveAction() {
        if (!hasUnsavedChanges()) {
            showReviewOrFinish();
        } else {
            save();
        }
    }

    /**
     * Scans the extras for the key applyWarning; if it is absent, reviewText and reviewPassed keep
     * the values they already had.
     */
    private void readApplyWarning() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Iterator<String> iter = bundle.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                if (key.equals("applyWarning")) {
                    ExpertApplyWarning warning = (ExpertApplyWarning) intent.getSerializableExtra(key);
                    reviewText = warning.getWarning();
                    reviewPassed = warning.isEnable();
                }
            }
        }
    }

    /**
     * The title counts only when non-blank and different from the loaded one. The summary counts
     * only when the stored summary is non-blank and differs from the box. Blanking the title
     * therefore never registers as a change.
     */
    private boolean hasUnsavedChanges() {
        String title = mUiTitleTv.getText().toString();
        String content = mIntroEditTv.getText().toString();
        boolean changed = false;
        if (!CommonUtils.isBlank(title) && !title.equals(originalUiTitle)) {
            changed = true;
        }
        if (!CommonUtils.isBlank(userService.getCurrentUser().summary) && !userService.getCurrentUser().summary.equals(content)) {
            changed = true;
        }
        if (changed == false) {
            // The list comparison runs only when neither text field registered a change.
            changed = isThumbsChanged(savedThumbs);
        }
        return changed;
    }

    private void confirmExit() {
        boolean exitOk = true;

        if (hasUnsavedChanges() == true) {
            exitOk = false;
        }

        if (exitOk == false) {
            // Listener order matches buttonTexts: index 0 gives up and finishes without saving,
            // index 1 runs the save path.
            DialogInterface.OnClickListener[] listeners = new DialogInterface.OnClickListener[2];
            listeners[0] = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dlg, int which) {
                    if (dlg != null) {
                        dlg.dismiss();
                    }
                    finish();
                }
            };

            listeners[1] = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dlg, int which) {
                    if (dlg != null) {
                        dlg.dismiss();
                    }
                    handleSaveAction();
                }
            };

            String[] buttonTexts = new String[2];
            buttonTexts[0] = getResources().getString(R.string.giveup);
            buttonTexts[1] = getResources().getString(R.string.save);

            Dialog diag = createAlertDialog(
                activity,
                getResources().getString(R.string.prompt),
                getResources().getString(R.string.expertsys_activity_tag_hint02),
                buttonTexts,
                listeners);
            diag.show();

        } else {
            finish();
        }
    }

    /**
     * load the thumbnail list
     */
    private void loadThumbs() {
        // The spinner is stopped on thumbnail failure, or later by loadUserTitle, so it covers
        // both chained requests.
        startLoading();
        Callback<ThumbListResponse> callback = new Callback<ThumbListResponse>() {

            @Override
            public void success(ThumbListResponse resp, Response arg1) {
                onThumbsLoaded(resp, arg1);
            }

            public void onThumbsLoaded(ThumbListResponse resp, Response arg1) {
                if (thumbs != null) {
                    thumbs.addAll(resp.tumblr);
                    //add add button
                    if (thumbs.size() < maxThumbCount) {
                        addAddButton(thumbs);
                    } else if (thumbs.size() > maxThumbCount) {
                        // keep only the first thumbnails up to the limit
                        thumbs.clear();
                        // Rebuilt from the response so that exactly the first eight response items
                        // remain.
                        for (int i = 0; i < maxThumbCount; i++) {
                            thumbs.add(resp.tumblr.get(i));
                        }
                    }

                    // When the list is full the last item is a real thumbnail, so the grid may
                    // drag it too.
                    if (thumbs.size() >= maxThumbCount) {
                        mGridView.setSwapLastItem(true);
                    }

                    try {
                        // The snapshot includes the add tile when present, matching thumbs. If
                        // copying fails, savedThumbs stays empty, so any non-empty thumbs then
                        // reads as changed.
                        savedThumbs = deepCopy(thumbs);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    thumbAdapter.notifyDataSetChanged();
                    // The title is fetched only after the thumbnails succeed, and its callback
                    // stops the spinner.
                    loadUserTitle();
                }
            }

            @Override
            public void failure(RetrofitError arg0) {
                stopLoading();
                Logger.error(getPageName(), arg0.getMessage());
            }
        };
        ApiClient.getInstance().userApi.getThumbList(userService.getCurrentUser().uId, callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result except a cancel is handled, whatever the result code.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case ImagePicker.REQUEST_TAKE_PHOTO:
                case ImagePicker.REQUEST_PICK_PHOTO: {
                    // A taken or picked photo goes to the caption screen with its URI as data; its
                    // result returns under REQUEST_ADD_DESC.
                    Intent addDesIntent = new Intent(BaseUserIntroActivity.this, AddPicDescActivity.class);
                    // 把选择的图片作为参数传递给添加描述activity
                    addDesIntent.setData(data.getData());
                    picUri = data.getData();
                    startActivityForResult(addDesIntent, REQUEST_ADD_DESC);
                }
                break;
                case REQUEST_ADD_DESC:
                    Thumb thumb = (Thumb) data.getSerializableExtra("thumb");
                    int size = thumbs.size();
                    // With [6 thumbnails, add] (size 7), the new one goes in at index 6, giving 8
                    // entries with the add tile still last. The next add then replaces that tile
                    // at index 7, leaving 8 real thumbnails.
                    if (size == maxThumbCount) {
                        // A full list whose last entry is not the add tile has no room, so the
                        // result is dropped.
                        if (thumbs.get(maxThumbCount - 1).type != 0) {
                            break;
                        }
                        thumbs.set(maxThumbCount - 1, thumb);
                        mGridView.setSwapLastItem(true);
                    } else {
                        // Inserting at size - 1 places the new thumbnail just before the trailing
                        // add tile.
                        thumbs.add(size - 1, thumb);
                        mGridView.setSwapLastItem(false);
                    }
                    thumbAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_EDIT_DESC:
                    thumb = (Thumb) data.getSerializableExtra("thumb");
                    // Only the caption is copied back; no refresh is needed because tiles show the
                    // image and not the caption.
                    thumbs.get(selectedPosition).thumbTxt = thumb.thumbTxt;
                    break;
                default:
                    break;
            }
        }
    }

    public void openThumbEditor(int position) {
        Thumb thumb = thumbs.get(position);
        Intent intent = new Intent(this, AddPicDescActivity.class);
        intent.putExtra("thumb", thumb);
        startActivityForResult(intent, REQUEST_EDIT_DESC);
    }

    /**
     * Two view types: Thumb.type is used directly as the view type, so it must be 0 (add tile) or
     * 1 (thumbnail) to stay within getViewTypeCount.
     */
    class DrawItemAdapter extends BaseAdapter {

        Context context;

        Thumb currentThumb = null;

        /**
         * Each tile is a quarter of the screen width, for example 270 px on a 1080 px screen, and
         * images are requested at that size.
         */
        int itemSize = JApplication.getServiceManager().getScreenWidth() / 4;

        List<Thumb> items;

        public DrawItemAdapter(Context context, List<Thumb> data) {
            this.context = context;
            this.items = data;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int arg0) {
            return items.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).type;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            NormalHolderView holder = null;
            AddHolderView addholder = null;
            currentThumb = items.get(position);
            // A fresh view is inflated on every call and convertView is ignored, so a recycled
            // view never carries another position's holder or tag.
            switch (type) {
                case 0:
                    convertView = LayoutInflater.from(BaseUserIntroActivity.this).inflate(R.layout.kw_expertsys_thumb_add, null);
                    convertView.setTag(null);
                    addholder = new AddHolderView(convertView);
                    break;
                case 1:
                    convertView = LayoutInflater.from(BaseUserIntroActivity.this).inflate(R.layout.kw_expertsys_thumb_item, null);
                    convertView.setTag(null);
                    holder = new NormalHolderView(convertView);
                    // The delete icon carries its position so deleteThumb removes the right entry.
                    holder.deleteImg.setTag(Integer.valueOf(position));
                    break;
                default:
                    break;
            }
            // Only thumbnail tiles load an image; the add tile has no holder here.
            if (holder != null) {
                ImageLoaderHelper.displayImage(holder.thumbImg, currentThumb.thumbImg, itemSize, itemSize, R.drawable.kw_common_default_blank);
            }
            return convertView;
        }

        class NormalHolderView {

            @InjectView(R.id.expertsys_thumb_img)
            ImageView thumbImg;

            @InjectView(R.id.expertsys_thumb_delete)
            ImageView deleteImg;

            public NormalHolderView(View convertView) {
                ButterKnife.inject(this, convertView);
            }

            @OnClick(R.id.expertsys_thumb_delete)
            public void deleteThumb(final View view) {
                // Deleting asks for confirmation: button 0 only dismisses, and button 1 removes
                // the entry at the tagged position.
                if (reviewPassed) {
                    DialogInterface.OnClickListener[] listeners =
                        new DialogInterface.OnClickListener[] {
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    int position = (Integer) view.getTag();
                                    items.remove(position);
                                    // Seven entries with no add tile at the end means the list was
                                    // eight real thumbnails, so the add tile returns. Deleting
                                    // from [7 thumbnails, add] leaves [6, add], which already ends
                                    // with the tile.
                                    if (items.size() == 7 && items.get(items.size() - 1).type != 0) {
                                        addAddButton(items);
                                        mGridView.setSwapLastItem(false);
                                    }
                                    thumbAdapter.notifyDataSetChanged();
                                }
                            }
                        };
                    Dialog dialog2 =
                        DialogUtil.createButtonDialog(
                            BaseUserIntroActivity.this,
                            "提示",
                            "确认删除么？",
                            new String[] {
                                "取消", "确定"
                            },
                            listeners);
                    dialog2.show();
                }
            }
        }

        // add图片描述
        class AddHolderView {

            @OnClick(R.id.expertsys_add_thumb)
            public void addThumb() {
                // The keyboard is hidden before the picker opens; the picker's result comes back
                // through onActivityResult under ImagePicker's codes.
                if (reviewPassed) {
                    hideKeyboard(BaseUserIntroActivity.this, mIntroEditTv);
                    photoPicker.showPicker(BaseUserIntroActivity.this, null, mGridView, false);
                }
            }

            public AddHolderView(View convertView) {
                ButterKnife.inject(this, convertView);
            }
        }
    }

    /**
     * 保存
     */
    private void save() {
        hideKeyboard(this, mIntroEditTv);
        final String summary = mIntroEditTv.getText().toString().trim();
        String title = mUiTitleTv.getText().toString().trim();
        // Checked in order after trimming: title non-blank and at most 12 characters, then summary
        // non-blank and at least 5 characters. The first failure shows a toast and nothing is
        // sent.
        if (CommonUtils.isBlank(title)) {
            ToastHelper.showShort("头衔不能为空");
        } else if (title.length() > 12) {
            ToastHelper.showShort("头衔在12个字以内");
        } else if (CommonUtils.isBlank(summary)) {
            ToastHelper.showShort("简介不能为空");
        } else if (summary.length() < 5) {
            ToastHelper.showShort("简介不能少于5个字");
        } else {
            showLoadingText("数据处理中");
            UpdateUserCoverRequest request = new UpdateUserCoverRequest();
            request.u_id = userService.getCurrentUser().uId;
            request.summary = summary;
            request.uiTitle = title;

            // Two requests in sequence: title and summary first, and on success updateIntro sends
            // the thumbnails; the loading text stays until that second request ends.
            Callback<BaseResponse> cb = new Callback<BaseResponse>() {

                @Override
                public void success(BaseResponse res, Response arg1) {
                    onProfileSaved(res, arg1);
                }

                public void onProfileSaved(BaseResponse res, Response arg1) {
                    User user = userService.getCurrentUser();
                    // The locally stored summary becomes the new baseline that hasUnsavedChanges
                    // compares against.
                    user.summary = summary;
                    userService.setCurrentUser(user);
                    updateIntro();
                }

                @Override
                public void failure(RetrofitError arg0) {
                    hideLoading();
                }
            };

            ApiClient.getInstance().userApi.updateUserCover(request, cb);
        }
    }

    private void updateIntro() {
        int size = thumbs.size();
        // The add tile is removed before upload so the request holds only real thumbnails. It is
        // restored on failure so the grid can still add pictures; on success the default onSubmit
        // finishes the screen.
        final boolean removedAddButton = size > 0 && thumbs.get(size - 1).type == 0;
        if (removedAddButton) {
            thumbs.remove(size - 1);
        }

        Callback<BaseResponse> cb = new Callback<BaseResponse>() {

            @Override
            public void success(BaseResponse res, Response arg1) {
                onProfileSaved(res, arg1);
            }

            public void onProfileSaved(BaseResponse res, Response arg1) {
                hideLoading();
                ToastHelper.showShort("更新个人介绍成功");
                onSubmit();
            }

            @Override
            public void failure(RetrofitError arg0) {
                hideLoading();
                if (removedAddButton) {
                    addAddButton(thumbs);
                    thumbAdapter.notifyDataSetChanged();
                }
            }
        };

        UpdateThumRequest request = new UpdateThumRequest();
        request.u_id = userService.getCurrentUser().uId;
        // The request refers to the live thumbs list, so it carries the current drag order.
        request.tumblr = thumbs;
        ApiClient.getInstance().userApi.updateThumb(request, cb);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The add tile is a bare Thumb whose only set field is type 0.
     */
    private void addAddButton(List<Thumb> items) {
        Thumb addbtn = new Thumb();
        addbtn.type = 0;
        items.add(addbtn);
    }

    @Override
    public String getPageName() {
        return "USerIntroActivity";
    }

    /**
     * Returns true on a size difference; otherwise compares each position in order using
     * Thumb.equals, so the same items in a new order can count as changed.
     */
    private boolean isThumbsChanged(List<Thumb> format) {
        if (format != null && format.size() != thumbs.size()) {
            return true;
        }

        int size = format.size();
        for (int i = 0; i < size; i++) {
            Thumb item = format.get(i);
            if (!item.equals(thumbs.get(i))) {
                return true;
            }
        }

        return false;
    }

    @OnClick(R.id.expertsys_personintro_viewexample)
    public void viewExample() {
        reserveService.openIntroExample(activity);
    }

    private void loadUserTitle() {
        Callback<GetSummaryResponse> callback = new Callback<GetSummaryResponse>() {

            @Override
            public void success(GetSummaryResponse arg0, Response arg1) {
                onSummaryLoaded(arg0, arg1);
            }

            public void onSummaryLoaded(GetSummaryResponse arg0, Response arg1) {
                // Becomes the baseline for the title check in hasUnsavedChanges.
                originalUiTitle = arg0.userInfo.uiTitle;
                mUiTitleTv.setText(originalUiTitle);
                stopLoading();
            }

            @Override
            public void failure(RetrofitError arg0) {
                stopLoading();
            }
        };
        // The user id is sent as a string here, unlike the numeric id in the other requests.
        ApiClient.getInstance().userApi.getUserSummary(userService.getCurrentUser().uId + "", callback);
    }

    /**
     * Runs once the intro is saved; the apply version sends the application from here.
     */
    protected void onSubmit() {
        finishWithUpdate();
    }

    /**
     * The refresh event is posted before finish.
     */
    private void finishWithUpdate() {
        postRefreshEvent();
        finish();
    }

    private void postRefreshEvent() {
        // Posts a RefreshCheck whose shouldRefresh always answers true to subscribers on the
        // default EventBus.
        EventBus.getDefault().post(new ExpertsFragment.RefreshCheck() {
            @Override
            public boolean shouldRefresh() {
                return true;
            }
        });
    }
}
