/*
 * Lets an expert view, add, reorder and delete up to eight qualification photos in a drag grid,
 * then save the ordered URL list to the server. The shared list thumbs holds photo cells (type 1),
 * followed by an add cell (type 0) while there is room; the adapter, the drag listener, the upload
 * callback and submit all read or change it. originalThumbs is the baseline loaded from the
 * server, and hasChanges compares against it. loadPhotos fills the list, the add cell opens
 * ImagePicker, onActivityResult uploads the picked image and inserts it, and submit strips the add
 * cell before sending. Editing actions and the leave prompt depend on reviewPassed, which comes
 * from the launch Intent.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.bean.ExpertApplyWarning;
import com.yc.mob.hlhx.common.http.bean.Thumb;
import com.yc.mob.hlhx.common.http.bean.request.AptitudeRequest;
import com.yc.mob.hlhx.common.http.bean.response.AptitudeResponse;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.DialogUtil;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.common.util.NewToolBarHelper;
import com.yc.mob.hlhx.common.widget.DragGridView;
import com.yc.mob.hlhx.expertsys.fragment.ExpertsFragment;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.photosys.image.BitmapUtil;
import com.yc.mob.hlhx.photosys.image.ImagePicker;
import com.yc.mob.hlhx.photosys.image.QiniuUploader;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class QualCertActivity extends BaseExpertReviewActivity {
    @InjectView(R.id.expertsys_qualcert_gridview)
    DragGridView mGridView;
    @InjectView(R.id.expertsys_personintro_viewexample)
    RelativeLayout viewExampleRLayout;
    private DrawItemAdapter adapter;
    private static final int REQUEST_PICK_PHOTO = 14;
    private static final int REQUEST_TAKE_PHOTO = 15;
    private ImagePicker photoPopup;
    private Bitmap pendingBitmap;
    private int selectedPosition;
    private Uri photoUri;
    private Dialog exampleDialog;

    private UserService userService;

    /**
     * Caps the number of photos. The add cell is kept only while there are fewer than 8 photos; at
     * 8, the last slot holds a photo instead.
     */
    private final int maxPhotos = 8;
    /**
     * Baseline from the server response, which hasChanges compares thumbs against once the add
     * cell is removed.
     */
    private List<Thumb> originalThumbs = new ArrayList<Thumb>();
    /**
     * Reassigned in loadPhotos. The adapter reads this field on every call instead of holding the
     * list, so it sees the new list without being told.
     */
    private List<Thumb> thumbs = new ArrayList<Thumb>();

    public QualCertActivity() {
        super();
        // Fetched once here; loadPhotos and submit read the current user's uId from it.
        userService = JApplication.getServiceManager().getService(UserService.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kw_expertsys_activity_qualcert);
        // Extras are read before showReview, so reviewText and reviewPassed are already set.
        // initViews must come before loadPhotos because the load callbacks call
        // adapter.notifyDataSetChanged. activity is assigned before the inflater and dialogs use
        // it.
        readIntentExtras();
        activity = this;
        initViews();
        loadPhotos();
        showReview();
    }

    @Override
    public void initData() {
        super.initData();
        setToolbarTitle(getPageName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The toolbar's save action runs submit, the same path the leave prompt's save button
        // takes.
        setRightButtonTitle(getString(R.string.save), new NewToolBarHelper.OnActionClickListener() {
            @Override
            public void onActionClick() {
                submit();
            }
        });
        return true;
    }

    /**
     * Strips the trailing add cell, then either finishes when nothing changed or sends the photo
     * URLs in grid order; for example, 3 photos plus the add cell sends 3 URLs. Because the list
     * is changed before the request, the failure path has to restore the add cell.
     */
    private void submit() {
        int length = thumbs.size();
        if (length > 0 && thumbs.get(length - 1).type == 0) {
            thumbs.remove(length - 1);
        }
        // Compares the list without its add cell against originalThumbs, which was captured before
        // an add cell was appended.
        if (!hasChanges(thumbs)) {
            finish();
        } else {
            Callback<BaseResponse> callback = new Callback<BaseResponse>() {
                @Override
                public void success(BaseResponse response, Response response2) {
                    saveAndExit();
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // Re-adds the add cell only below the cap, so with 8 photos the grid stays
                    // full.
                    if (thumbs.size() < maxPhotos) {
                        addAddButton(thumbs);
                    }
                    adapter.notifyDataSetChanged();
                }
            };
            AptitudeRequest request = new AptitudeRequest();
            request.uId = (int) userService.getCurrentUser().uId;
            request.photos = extractUrls(thumbs);
            ApiClient.getInstance().userApi.updateAptitude(request, callback);
        }
    }

    /**
     * Shows loading, fetches the user's photo URLs and rebuilds thumbs as photo cells. On success
     * the baseline is taken before the add cell is appended, so it holds photos only. On failure
     * an add cell is appended to the current list so photos can still be added. Both paths stop
     * loading.
     */
    private void loadPhotos() {
        startLoading();

        Callback<AptitudeResponse> callback = new Callback<AptitudeResponse>() {
            @Override
            public void success(AptitudeResponse response, Response response2) {
                thumbs = toThumbs(response.photes);
                try {
                    // If deepCopy throws, originalThumbs keeps its earlier value, the empty list
                    // at first. Any loaded photos then differ in size from it and count as a
                    // change.
                    originalThumbs = BaseUserIntroActivity.deepCopy(thumbs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // For example, 8 photos get no add cell, while 5 photos become 6 cells with the
                // add cell last.
                if (thumbs.size() < maxPhotos)
                    addAddButton(thumbs);
                adapter.notifyDataSetChanged();
                stopLoading();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                addAddButton(thumbs);
                adapter.notifyDataSetChanged();
                stopLoading();
            }
        };

        ApiClient.getInstance().userApi.getAptitude((int) userService.getCurrentUser().uId, callback);
    }

    // 获取传递过来的extras
    private void readIntentExtras() {
        // Only the "applyWarning" key is used: its ExpertApplyWarning supplies reviewText and,
        // through isEnable, reviewPassed. Without extras both fields keep their inherited values.
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            Set<String> keys = intent.getExtras().keySet();
            for (String key : keys) {
                if (key.equals("applyWarning")) {
                    ExpertApplyWarning expertApplyWarning = (ExpertApplyWarning) intent.getSerializableExtra(key);
                    reviewText = expertApplyWarning.getWarning();
                    reviewPassed = expertApplyWarning.isEnable();
                }
            }
        }
    }

    private void initViews() {
        photoPopup = new ImagePicker(this);
        adapter = new DrawItemAdapter(this, thumbs);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
            }
        });
        mGridView.setOnChangeListener(new DragGridView.OnItemChangeListener() {
            @Override
            public void onItemSwap(int fromPosition, int toPosition) {
                // Moves the dragged item by adjacent swaps so the cells in between shift one slot:
                // moving from 0 to 2 turns [A,B,C] into [B,A,C] and then [B,C,A]. Equal positions
                // change nothing.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(thumbs, i, i + 1);
                    }
                } else if (fromPosition > toPosition) {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(thumbs, i, i - 1);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void saveAndExit() {
        postRefreshEvent();
        finish();
    }

    @Override
    public String getPageName() {
        return this.getResources().getString(R.string.expertsys_expert_qualcert);
    }

    @OnClick(R.id.expertsys_personintro_viewexample)
    public void viewExample() {
        // The dialog is built once and reused; later calls show it again only if it is not already
        // visible.
        if (exampleDialog == null) {
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.kw_expertsys_activity_viewexample, null);
            ImageView imageView = (ImageView) dialogView.findViewById(R.id.imageView);
            imageView.setBackgroundResource(R.drawable.qualcert);
            exampleDialog = DialogUtil.createCustomConfirmDialog(this, this.getResources().getString(R.string.prompt),
                    dialogView);
        }
        if (!exampleDialog.isShowing()) {
            exampleDialog.show();
        }
    }

    // type 0 marks the trailing "add" placeholder item
    private void addAddButton(List<Thumb> thumbs) {
        Thumb addButton = new Thumb();
        addButton.type = 0;
        thumbs.add(addButton);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Don't handle result if operation has been cancelled
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // Both ImagePicker request codes are handled the same way. The file at the returned Uri's
        // path is decoded with 1080 passed to decodeScaledBitmap and then uploaded. An exception
        // while decoding or starting the upload shows a toast instead.
        switch (requestCode) {
            case ImagePicker.REQUEST_TAKE_PHOTO:
            case ImagePicker.REQUEST_PICK_PHOTO:
                Uri sourceUri = data.getData();
                try {
                    pendingBitmap = BitmapUtil.decodeScaledBitmap(sourceUri.getPath(), 1080);
                    QiniuUploader.uploadUserIcon(this, pendingBitmap, new QiniuUploader.UploadCallback() {
                        @Override
                        public void onSuccess(Serializable response) {
                            hideLoading();
                            // A response that is not a Thumb is ignored once the loading indicator
                            // is hidden.
                            if (!(response instanceof Thumb)) {
                                return;
                            }
                            int amount = thumbs.size();
                            Thumb thumb = (Thumb) response;
                            // With 8 cells, the last one (index 7, that is maxPhotos - 1) must be
                            // the add cell; the new photo replaces it, leaving 8 photos and no add
                            // cell. If that cell is already a photo, the upload is dropped.
                            // Otherwise the photo goes just before the trailing add cell: with 3
                            // photos plus the add cell (size 4) it lands at index 3. The swap-last
                            // flag is set true only when the last cell ends up being a photo.
                            if (amount == maxPhotos) {
                                if (thumbs.get(7).type != 0) {
                                    return;
                                }
                                thumbs.set(7, thumb);
                                mGridView.setSwapLastItem(true);

                            } else {
                                thumbs.add(amount - 1, thumb);
                                mGridView.setSwapLastItem(false);

                            }
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure() {
                            hideLoading();
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(activity, "图片上传失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Renders the outer thumbs field directly and does not keep the constructor's list argument,
     * so the reassignment in loadPhotos needs no change here.
     */
    class DrawItemAdapter extends BaseAdapter {
        Context context;
        Thumb currentThumb = null;
        /**
         * Thumbnail edge length is a quarter of getScreenWidth(); for example, 1080 gives 270.
         */
        int thumbSize = JApplication.getServiceManager().getScreenWidth() / 4;

        public DrawItemAdapter(Context context, List<Thumb> list) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return thumbs.size();
        }

        @Override
        public Object getItem(int position) {
            return thumbs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses each cell's type as its view type, so types must be 0 or 1 to stay below
         * getViewTypeCount, as Android requires.
         */
        @Override
        public int getItemViewType(int position) {
            return thumbs.get(position).type;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Each call inflates a new layout for the cell's type and binds a fresh holder to it. Only
         * photo cells load an image, as a thumbSize square. Their delete icon is tagged with the
         * position so deleteThumb knows which entry to remove.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            currentThumb = thumbs.get(position);

            NormalHolderView normalHolder = null;
            View view = convertView;
            switch (type) {
                case 0:
                    view = LayoutInflater.from(activity).inflate(R.layout.kw_expertsys_thumb_add, null);
                    view.setTag(null);
                    new AddHolderView(view);
                    break;
                case 1:
                    view = LayoutInflater.from(activity).inflate(R.layout.kw_expertsys_thumb_item, null);
                    view.setTag(null);
                    normalHolder = new NormalHolderView(view);
                    normalHolder.deleteImg.setTag(position);
                    break;
                default:
                    break;
            }
            if (normalHolder != null) {
                ImageLoaderHelper.displayImage(normalHolder.thumbImg, currentThumb.thumbImg, thumbSize, thumbSize,
                        R.drawable.kw_common_default_blank);
            }
            return view;
        }

        class NormalHolderView {
            @InjectView(R.id.expertsys_thumb_delete)
            ImageView deleteImg;
            @InjectView(R.id.expertsys_thumb_img)
            ImageView thumbImg;

            public NormalHolderView(View view) {
                ButterKnife.inject(this, view);
            }

            /**
             * Does nothing unless reviewPassed is true. Otherwise it asks for confirmation, and
             * only the second button removes the entry at the tagged index. For example, removing
             * one of 8 photos leaves 7 with a photo last, so an add cell is appended to make 8
             * cells. If an add cell was already last, nothing is appended.
             */
            @OnClick(R.id.expertsys_thumb_delete)
            public void deleteThumb(final View view) {
                if (!reviewPassed) {
                    return;
                }
                DialogInterface.OnClickListener[] listeners = new DialogInterface.OnClickListener[] { new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (null != dialog) {
                            dialog.dismiss();
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int index = (Integer) view.getTag();
                        thumbs.remove(index);
                        if (thumbs.size() == maxPhotos - 1) {
                            if (thumbs.get(thumbs.size() - 1).type != 0) {
                                addAddButton(thumbs);
                                mGridView.setSwapLastItem(false);

                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                } };
                DialogUtil.createButtonDialog(activity, "提示", "确认删除么？", new String[] { "取消", "确定" }, listeners)
                        .show();
            }
        }

        class AddHolderView {
            public AddHolderView(View view) {
                ButterKnife.inject(this, view);
            }

            @OnClick(R.id.expertsys_add_thumb)
            public void addThumb() {
                if (!reviewPassed) {
                    return;
                }
                photoPopup.showPicker(activity, null, mGridView, false);
            }
        }
    }

    /**
     * A null list gives an empty list. Each entry adds its thumbImg in order, so the add cell must
     * be removed first or its value is included too.
     */
    private List<String> extractUrls(List<Thumb> thumbs) {
        List<String> urls = new ArrayList<String>();
        if (thumbs != null) {
            for (Thumb it : thumbs)
                urls.add(it.thumbImg);
        }
        return urls;
    }

    /**
     * Wraps each URL as a photo cell (type 1); a null list gives an empty list.
     */
    private List<Thumb> toThumbs(List<String> urls) {
        List<Thumb> r = new ArrayList<Thumb>();
        if (urls != null) {
            for (String url : urls) {
                Thumb t = new Thumb();
                t.thumbImg = url;
                t.type = 1;
                r.add(t);
            }
        }
        return r;
    }

    /**
     * The lists differ when their sizes differ. With equal sizes, they differ when any pair at the
     * same index fails Thumb.equals, so a reorder alone counts as a change.
     */
    private boolean hasChanges(List<Thumb> thumbs) {
        if (thumbs == null || thumbs.size() == originalThumbs.size()) {
            int length = thumbs.size();
            for (int i = 0; i < length; i++) {
                if (!thumbs.get(i).equals(originalThumbs.get(i))) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Without reviewPassed the activity closes at once. Otherwise unsaved edits bring up a
        // prompt whose first button discards them and finishes, and whose second runs submit.
        if (!reviewPassed) {
            super.onBackPressed();
        } else {
            if (!hasUnsavedChanges()) {
                super.onBackPressed();
            } else {
                String[] btns = { getResources().getString(R.string.giveup), getResources().getString(R.string.save) };
                DialogInterface.OnClickListener[] listeners = new DialogInterface.OnClickListener[] { new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (null != dialog) {
                            dialog.dismiss();
                        }
                        finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submit();
                    }
                } };
                Dialog dialog = createAlertDialog(activity, getResources()
                        .getString(R.string.prompt), getResources()
                        .getString(R.string.expertsys_activity_tag_hint02), btns, listeners);
                dialog.show();
            }
        }
    }

    /**
     * Removes the add cell from a copy of `thumbs`, so the grid keeps that cell.
     */
    private boolean hasUnsavedChanges() {
        List<Thumb> current = new ArrayList<Thumb>(thumbs);
        int length = current.size();
        if (length > 0 && current.get(length - 1).type == 0) {
            current.remove(length - 1);
        }
        return hasChanges(current);
    }

    private void postRefreshEvent() {
        // Posts to EventBus subscribers a RefreshCheck whose shouldRefresh returns true;
        // saveAndExit calls this before finishing the activity.
        EventBus.getDefault().post(new ExpertsFragment.RefreshCheck() {
            @Override
            public boolean shouldRefresh() {
                return true;
            }
        });
    }

}
