/*
 * Lets a user keep up to six personal tags, shown as chips in one FlowLayout followed by a typed
 * input box, and pick from recommended tags shown as chips in a second FlowLayout. onCreate reads
 * the edit permission from the intent, builds the input box, injects the layouts, wires the key
 * listeners, and then requests the user's tags from the server. selectedTags is the list behind
 * the personal chips, personalTagStates marks the one highlighted personal chip, and
 * recommendTagStates marks the selected recommended chips. Every click or key handler first
 * changes these collections and then redraws through the render and refresh methods. Saving joins
 * the tags with "+" and sends them; on success a refresh event is posted and the page closes.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.bean.ExpertApplyWarning;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.PersonalTagResponse;
import com.yc.mob.hlhx.common.http.bean.response.Tag;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.ReserveService;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.NewToolBarHelper;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.common.widget.DeleteDectableEditText;
import com.yc.mob.hlhx.expertsys.fragment.ExpertsFragment;
import com.yc.mob.hlhx.framework.core.JApplication;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apmem.tools.layouts.FlowLayout;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 添加标签页面
 */
public class TagActivity extends BaseExpertReviewActivity {
    /**
     * Set in createInputView, which uses it to inflate the input box from XML.
     */
    LayoutInflater inflater = null;       //手动加载DeleteDectableEditText用的
    /**
     * Built in createInputView before injection. renderPersonalTags adds it as the last child of
     * personalTagLayout, but only while fewer than six tags exist and editing is allowed.
     */
    DeleteDectableEditText inputEditText;    //输入框
    TextView placeholderView = null;         //占位用的TextView
    /**
     * Filled once from the server response in handlePersonalTags; hasChanges compares selectedTags
     * with it index by index.
     */
    List<String> originalTags = new ArrayList<String>();  //原始标签，用于判断是否修改标签

    /**
     * The order of this list is the order of the personal chips and the order in which
     * buildTagsString sends the tags.
     */
    List<String> selectedTags = new ArrayList<String>();    //添加的标签的name
    List<String> recommendTags = new ArrayList<String>();     //推荐标签的name

    /**
     * Checked before a tag is added by Enter or by a recommended-chip click. renderPersonalTags
     * drops the input box once the count reaches this value.
     */
    private static final int maxTagCount = 6;  //标签数量
    private static final int maxTagLength = 50;  //标签长度

    @InjectView(R.id.expertsys_activity_tag_personalTagLayout)    //个人标签布局
    FlowLayout personalTagLayout;
    @InjectView(R.id.expertsys_activity_tag_recommendTagLayout)   //推荐标签布局
    FlowLayout recommendTagLayout;

    /**
     * Both handlers clear this map before they put a key, so it holds at most one entry. A chip
     * mapped to true is deleted on its next click or backspace.
     */
    Map<String, Boolean> personalTagStates = new HashMap<String, Boolean>();   //个人标签的状态
    /**
     * refreshRecommendStyles restyles every recommended chip from this map, treating a missing key
     * and a key mapped to false alike as unselected.
     */
    Map<String, Boolean> recommendTagStates = new HashMap<String, Boolean>();   //推荐标签的状态

    /**
     * Looked up when the activity is constructed; userService supplies the current user id for
     * both loading and saving.
     */
    UserService userService = JApplication.getServiceManager().getService(UserService.class);
    ReserveService commonService = JApplication.getServiceManager().getService(ReserveService.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kw_expertsys_activity_tags);
        // Must be assigned before createInputView, which inflates the input box with this context.
        activity = this;
        //拿传进来的提示文字和edittext是否能编辑
        readIntentExtras();
        //程序绘制输入框
        createInputView();

        //注入控件
        ButterKnife.inject(this);
        //键盘的点击事件处理
        setupInputListeners();
        //加载个人标签与推荐标签
        loadPersonalTags();
        // The tag request has only been issued at this point; its result arrives later through the
        // Retrofit callback.
        showReview();
    }

    //拿传进来的提示文字和edittext是否能编辑
    private void readIntentExtras() {
        // Only the "applyWarning" extra is read. Without it, reviewText and reviewPassed keep
        // their inherited values.
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            Set<String> keys = intent.getExtras().keySet();
            for (String key : keys) {
                if (key.equals("applyWarning")) {
                    // The extra is cast to ExpertApplyWarning. Its enable flag becomes
                    // reviewPassed, which decides whether the box, the chips and the save button
                    // accept input anywhere on the page.
                    ExpertApplyWarning applyWarning = (ExpertApplyWarning) intent.getSerializableExtra(key);
                    reviewText = applyWarning.getWarning();
                    reviewPassed = applyWarning.isEnable();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    //键盘的点击事件处理//最后一行按退格键删除上一个标签处理事件
    private void setupInputListeners() {
        // A disabled box also never receives key events, and renderPersonalTags does not add it in
        // this case.
        if (!reviewPassed) {
            inputEditText.setEnabled(false);
        }
        //最后一行按退格键删除上一个标签
        inputEditText.setDeleteKeyListener(deleteKeyListener);
        //点击输入完添加回车键加入 标签
        inputEditText.setOnKeyListener(inputKeyListener);
        //输入标签时让最大得输入为六个字在输入回调中处理
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //处理太长了只能输入六个的回调事件
                if (!CommonUtils.isBlank(s)) {
                    // Example: pasting "abcdefgh" gives a length of 8, so the text is reset to
                    // "abcdef", the cursor is moved to its end and a toast is shown. The setText
                    // call fires this watcher again, but at length 6 nothing more happens.
                    if (s.length() > 6) {
                        String str = s.toString();
                        inputEditText.setText(str.substring(0, 6));
                        // setText moves the cursor to the start, so it is put back after the last
                        // character.
                        inputEditText.setSelection(inputEditText.getText().length());
                        ToastHelper.showShort(getResources().getString(R.string.expertsys_activity_tag_inputmore));
                    }
                }
            }
        });
    }

    //最后一行按退格键删除上一个标签处理事件
    private DeleteDectableEditText.OnDeleteKeyListener deleteKeyListener = new DeleteDectableEditText.OnDeleteKeyListener() {
        @Override
        public boolean onDeleteKey(View v, int keyCode, KeyEvent event) {
            boolean consumed = false;
            // Only a backspace key-down is handled. With text in the box, the event is handed back
            // to the box so it deletes a character. With an empty box, the first press highlights
            // the last chip and the second press removes it.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                DeleteDectableEditText deleteEditText = (DeleteDectableEditText) v;  //把从键盘里点击退格时
                if (CommonUtils.isBlank(deleteEditText.getText())) {            //传进来的参数转化为DeleteDectableEditText
                    int totalChildCount = personalTagLayout.getChildCount();   //获取字控件的个数
                    if (totalChildCount >= 2) {                                    //最后一个是输入框,所以控件个数大于等于2时才有标签可处理
                        // Example: three chips plus the input box give 4 children, so index 2 is
                        // the last chip. This relies on the box being the last child, as
                        // renderPersonalTags places it.
                        int finalChildIndex = totalChildCount - 2;
                        //获取个人标签中最后一个标签
                        TextView tagView = (TextView) personalTagLayout.getChildAt(finalChildIndex);
                        if (tagView != null) {
                            //获取到这个标签的tag  Tag用来表示数据
                            String tag = (String) tagView.getTag();
                            if (personalTagStates.get(tag) != null && personalTagStates.get(tag)) {   //第一次按退格时把这个标签变成选中状态，再次按退格时把标签从布局中删除.
                                personalTagLayout.removeView(tagView);     //删除标签
                                selectedTags.remove(tag);            //从个人标签中删除这个标签
                                personalTagStates.remove(tag);       //个人标签list状态中移除这个标签,
                                if (recommendTagStates.containsKey(tag)) {   //查看推荐标签,如果里面有,就删除掉
                                    recommendTagStates.remove(tag);
                                }
                                // After the key is dropped, a deleted tag that was also a
                                // recommended chip is drawn as unselected again.
                                refreshRecommendStyles(recommendTagStates);   //刷新推荐标签的点击状态,遍历点击状态表
                            } else {
                                // Clearing first moves the highlight to this chip only.
                                personalTagStates.clear();
                                personalTagStates.put(tag, true);
                                refreshPersonalStyles(personalTagStates);      //绘制点击状态
                            }
                        }
                        // With an empty box the key is consumed whether or not a chip was handled.
                        consumed = true;
                    } else {
                        consumed = true;
                    }
                } else {
                    // With text present the box handles the key itself, so ordinary character
                    // deletion still works.
                    consumed = deleteEditText.dispatchKeyEvent(event);
                }
            }

            return consumed;
        }
    };
    //点击输入完添加回车键加入 标签
    private View.OnKeyListener inputKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean consumed = false;
            // On Enter key-down, text that is non-blank and no longer than six characters becomes
            // a tag. It is skipped if the name is already selected or if six tags exist. On Enter
            // key-up, the event is consumed only while fewer than six tags exist.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                EditText editText = (EditText) v;
                Editable input = editText.getText();
                //判断输入的不能为空并且输入的能少于等于六个，多于六个就处理另外的事件
                if (!CommonUtils.isBlank(input) && input.length() <= 6) {
                    // The length check runs on the untrimmed text, but the duplicate check and the
                    // stored tag both use the trimmed text, so " abc " is stored as "abc".
                    String str = input.toString().trim();
                    if (selectedTags.size() < maxTagCount)           //选择标签的数量少于6个时才添加
                    {
                        boolean duplicate = false;
                        //获取内容已存在
                        for (int i = 0; i < selectedTags.size(); i++) {       //遍历个人标签中是否已经存在输入的这个值，
                            if (str.equals(selectedTags.get(i))) {
                                duplicate = true;
                            }
                        }
                        if (duplicate == false) {
                            selectedTags.add(str);       //向全局变量个人标签中添加这个值
                            // The redraw rebuilds every chip and re-adds the input box, so adding
                            // the sixth tag removes the box.
                            renderPersonalTags(selectedTags);  //刷新显示
                            //处理热门标签中是否有用户输入的标签,显示已选中
                            int recommendTagCount = recommendTagLayout.getChildCount();
                            for (int i = 0; i < recommendTagCount; i++) {
                                TextView recommendTag = (TextView) recommendTagLayout.getChildAt(i);
                                String recommendTagName = (String) recommendTag.getTag();
                                if (str.equals(recommendTagName)) {
                                    //用户输入的是推荐标签时，推荐标签同步显示选中
                                    setRecommendTagStyle(recommendTag, true);
                                    recommendTagStates.put(str, true);
                                }
                            }
                        }
                        // The box is cleared even when the name was a duplicate. When the list is
                        // already full the text is left in place.
                        inputEditText.setText("");       //标签变选中状态后清空EditText
                    }
                } else {
                    // Blank text, or text longer than six characters, only produces a toast, and
                    // the text stays.
                    ToastHelper.showShort(getResources().getString(R.string.empty));
                }
                consumed = false;
            } else if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                consumed = false;
                // On key-up the event is consumed only while there is room for another tag.
                if (selectedTags.size() < maxTagCount) {
                    consumed = true;
                }
            }
            return consumed;
        }
    };

    /**
     * The box is inflated without a parent, so it is given its own FlowLayout parameters. Its 8dp
     * top and right margins match the chips built by createTagView.
     */
    private void createInputView() {      //手动添加DeleteEditText控件,并且初始化一下.
        inflater = LayoutInflater.from(activity);
        inputEditText = (DeleteDectableEditText) inflater.inflate(R.layout.kw_expertsys_activity_inputeditt, null);
        FlowLayout.LayoutParams param = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
        param.topMargin = JApplication.getServiceManager().dpToPx(8.0F);
        param.rightMargin = JApplication.getServiceManager().dpToPx(8.0F);
        param.setGravity(Gravity.CENTER);
        inputEditText.setLayoutParams(param);
    }

    @Override
    public String getPageName() {
        return "tag";
    }

    @Override
    public void initData() {
        super.initData();
        setToolbarTitle(getResources().getString(R.string.expertsys_activity_tag));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The save button exists only when editing is allowed.
        if (reviewPassed == true) {
            setRightButtonTitle(getResources().getString(R.string.save), new NewToolBarHelper.OnActionClickListener() {
                @Override
                public void onActionClick() {
                    onSaveClicked();
                }
            });
        }
        return true;
    }

    private void onSaveClicked() {
        // With nothing changed the page just closes. Otherwise the tags are sent, and the page
        // closes only after the server reports success.
        if (!hasChanges()) {
            finish();
        } else {
            String json = buildTagsString();
            updateTags(json);
        }
    }

    //生成标签接口
    private void updateTags(final String json) {
        // The request carries the current user id and the "+"-joined tag string and is issued from
        // a new thread. Only the success callback leads on to onSaveSuccess. On failure nothing
        // happens and the page stays open.
        Thread tagsThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> requestParams = new HashMap<>();
                long currentUserid = userService.getCurrentUser().uId;
                requestParams.put("id", currentUserid);
                requestParams.put("tags", json);
                ApiClient.getInstance().tagApi.updateTags(requestParams, new Callback<BaseResponse>() {
                    //标签更新成功返回数据
                    @Override
                    public void success(BaseResponse baseResponse, Response response) {
                        onSaveSuccess();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
            }
        });
        tagsThread.start();
    }

    /**
     * The event is posted before finish so that listening screens learn of the change.
     */
    private void onSaveSuccess() {
        postRefreshEvent();
        finish();
    }

    private String buildTagsString() {
        String tagsString = "";
        // Text still in the box is sent after the selected tags; selectedTags itself stays as it is.
        List<String> tags = new ArrayList<String>(selectedTags);
        if (!CommonUtils.isBlank(inputEditText.getText())) {     //如果用户在标签框里还输入标签了
            // The typed text is added untrimmed and without a duplicate check.
            tags.add(inputEditText.getText().toString());    //将输入时的值加入到 选中标签中
        }
        for (int i = 0; i < tags.size(); i++) {
            String tagItem = "+" + tags.get(i);       //把个人标签中的每一个前面加"+"拼起来成字符串
            tagsString += tagItem;
        }
        // Example: tags [a, b] and typed "c" build "+a+b+c", and cutting everything up to the
        // first "+" gives "a+b+c". With no tags and an empty box there is no "+" at all, so "" is
        // returned.
        if (tagsString.indexOf("+") != -1) {
            tagsString = tagsString.substring(tagsString.indexOf("+") + 1);
        }
        return tagsString;   // 去掉开头的"+"，得到 aaa+bbb+ccc
    }

    public void loadPersonalTags() {
        startLoading();    //数据加载时有个状态绘制
        long userId = userService.getCurrentUser().uId;
        // The long user id is narrowed to int for this request.
        ApiClient.getInstance().tagApi.getPersonalTags((int) (userId), new Callback<PersonalTagResponse>() {
            @Override
            public void success(PersonalTagResponse personalTagResponse, Response response) {
                handlePersonalTags(personalTagResponse, response);
            }

            @Override
            public void failure(RetrofitError error) {
                // Without the stored tags a save would overwrite them, so the page closes.
                stopLoading();    //数据加载结束，关闭状态绘制
                finish();
            }
        });
    }

    //获取个人标签成功调用
    public void handlePersonalTags(PersonalTagResponse response, Response httpResponse) {
        int base = 0;
        int count = response.tags.size();   //个人标签总个数
        // A response holding one blank entry means the user has no tags. originalTags and
        // selectedTags stay empty, and only the recommended chips are drawn.
        if (count == 1 && CommonUtils.isBlank(response.tags.get(0))) {    //个人标签只有第一个，并且第一个是空的情况下额外处理
            recommendTags = extractTagNames(response.recommendTag);
            renderRecommendTags(recommendTags);                     //绘制推荐标签
            stopLoading();                                            //数据加载结束，关闭状态绘制
        } else {
            //常规处理
            //处理个人标签
            for (int i = base; i < count; i++) {
                originalTags.add(response.tags.get(i));   //原始标签中添加个人标签
                selectedTags.add(response.tags.get(i));   //全局变量中添加个人标签
            }
            renderPersonalTags(selectedTags);
            //处理推荐标签
            recommendTags = extractTagNames(response.recommendTag);
            // Recommended chips are drawn after selectedTags is filled, so chips that are already
            // chosen show as selected.
            renderRecommendTags(recommendTags);
            stopLoading();    //数据加载结束，关闭状态绘制
        }
    }

    //绘制个人标签
    private void renderPersonalTags(List<String> tags) {
        // Rebuilds all chips from the list, so any highlight from personalTagStates is lost until
        // refreshPersonalStyles runs. removeAllViews also detaches the input box before it is
        // re-added at the end.
        personalTagLayout.removeAllViews();
        for (int i = 0, len = tags.size(); i < len; i++) {
            // A new personal chip uses the same look as an unhighlighted one in
            // setPersonalTagStyle. The chip's view tag holds its name, which the handlers use as
            // the map key.
            TextView tagView = createTagView(activity, this.personalTagClickListener, R.drawable.kw_expertsys_activity_tag_recommentselect_shape, R.color.font_03);
            tagView.setText(tags.get(i));
            tagView.setTag(tags.get(i));
            personalTagLayout.addView(tagView);
        }     //数据填充个数
        // Example: with five tags the box follows the fifth chip; with six the box is left out and
        // its text is cleared.
        if (tags.size() < maxTagCount) {          //个人标签小于六个的进行创建显示deleteEdit控件
            if (reviewPassed) {
                personalTagLayout.addView(inputEditText);
            }
            inputEditText.requestFocus(); //输入框获取焦点
        } else {
            personalTagLayout.removeView(inputEditText);    //把个人标签中的输入框删除掉
            inputEditText.setText("");             //个人输入标签清空
        }
    }

    //绘制推荐标签
    private void renderRecommendTags(List<String> tags) {
        // Appends to recommendTagLayout without clearing it first. Each name that is also in
        // selectedTags is marked true in recommendTagStates, and all chips added so far are
        // restyled on every pass.
        for (int i = 0, len = tags.size(); i < len; i++) {
            TextView tagView = createTagView(activity, this.recommendTagClickListener, R.drawable.kw_expertsys_activitiy_tag_recommentnormal_shape, R.color.font_01);  //向推荐标签中添加内容
            tagView.setText(tags.get(i));
            tagView.setTag(tags.get(i));
            for (String selectedTag : selectedTags) {                       //同名的个人标签，推荐标签显示选中
                if (selectedTag.equals(tags.get(i))) {
                    recommendTagStates.put(selectedTag, true);
                }
            }
            recommendTagLayout.addView(tagView);
            refreshRecommendStyles(recommendTagStates);
        }

    }

    //创建标签
    private TextView createTagView(Context context, View.OnClickListener listener, int bgResId, int textColorResId) {
        TextView tagView = new TextView(context);
        FlowLayout.LayoutParams param = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
        param.rightMargin = JApplication.getServiceManager().dpToPx(8.0F);
        param.topMargin = JApplication.getServiceManager().dpToPx(8.0F);
        param.setGravity(Gravity.CENTER);
        tagView.setLayoutParams(param);
        tagView.setTextSize(14.0F);
        tagView.setSingleLine(true);
        tagView.setBackgroundResource(bgResId);
        tagView.setTextColor(getResources().getColor(textColorResId));
        // Without edit permission the chips have no click listener and are only displayed.
        if (reviewPassed) {
            tagView.setOnClickListener(listener);
        } //添加点击事件，
        return tagView;
    }

    //抽取出来的方法用来处理推荐标签样式
    private void setRecommendTagStyle(TextView tagView, boolean selected) {  //处理推荐标签的点击样式
        // A selected recommended chip takes the same colour and background as an unhighlighted
        // personal chip.
        if (selected) {
            tagView.setTextColor(getResources().getColor(R.color.font_03));
            tagView.setBackgroundResource(R.drawable.kw_expertsys_activity_tag_recommentselect_shape);
        } else {
            tagView.setTextColor(getResources().getColor(R.color.font_01));
            tagView.setBackgroundResource(R.drawable.kw_expertsys_activitiy_tag_recommentnormal_shape);
        }
    }

    private void setPersonalTagStyle(TextView tagView, boolean selected)     //处理个人标签的点击样式
    {
        if (selected) {
            // A highlighted personal chip gets white text, its own background and an 8dp delete
            // icon on the right with 4dp padding. The other branch removes that icon again.
            tagView.setTextColor(getResources().getColor(R.color.white));//白色字体
            tagView.setBackgroundResource(R.drawable.kw_expertsys_activity_tag_personalselect_shape);
            Drawable delDrawable = getResources().getDrawable(R.drawable.kw_expertsys_activity_tag_deltag);
            delDrawable.setBounds(0, 0, JApplication.getServiceManager().dpToPx(8.0F), JApplication.getServiceManager().dpToPx(8.0F));
            tagView.setCompoundDrawables(null, null, delDrawable, null);
            tagView.setCompoundDrawablePadding(JApplication.getServiceManager().dpToPx(4.0F));
        } else {
            tagView.setCompoundDrawables(null, null, null, null);
            tagView.setTextColor(getResources().getColor(R.color.font_03));
            tagView.setBackgroundResource(R.drawable.kw_expertsys_activity_tag_recommentselect_shape);
        }
    }

    //根据状态表刷新推荐标签的样式
    private void refreshRecommendStyles(Map<String, Boolean> states) {
        Set<String> keys = states.keySet();
        int childCount = recommendTagLayout.getChildCount();
        // Each recommended chip counts as selected only if its name is a key mapped to true. A key
        // mapped to false, which recommendTagClickListener stores on deselect, reads as
        // unselected.
        for (int i = 0; i < childCount; i++) {
            TextView tagView = (TextView) recommendTagLayout.getChildAt(i);
            boolean selected = false;
            for (String key : keys) {
                if (key.equals((String) tagView.getTag()) && states.get(key)) {
                    selected = true;
                }
            }
            setRecommendTagStyle(tagView, selected);
        }
    }

    //根据状态表刷新个人标签的样式，跳过输入框
    private void refreshPersonalStyles(Map<String, Boolean> states) {
        Set<String> keys = states.keySet();
        int childCount = personalTagLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = personalTagLayout.getChildAt(i);
            // EditText is a subclass of TextView, so the input box has to be excluded explicitly.
            if (!(child instanceof EditText) && child instanceof TextView) {
                boolean selected = false;
                for (String key : keys) {
                    if (key.equals((String) child.getTag()) && states.get(key)) {
                        selected = true;
                    }
                }
                setPersonalTagStyle((TextView) child, selected);
            }
        }
    }

    //推荐标签点击处理事件  切换状态，然后将状态绘制到页面上
    private View.OnClickListener recommendTagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView tag = (TextView) v;
            String key = (String) v.getTag();
            // A selected chip is deselected and its name is removed from selectedTags. An
            // unselected chip is added only while fewer than six tags exist. When the list is full
            // a toast is shown and add stays false.
            boolean add = false;
            if (recommendTagStates.get(key) != null && recommendTagStates.get(key)) {
                add = false;
            } else if (selectedTags.size() < maxTagCount) {
                add = true;
            } else {
                Toast.makeText(activity, getResources().getString(R.string.expertsys_activity_tag_addtagmore), Toast.LENGTH_SHORT).show();
            }       //处理标签点击事件，并对标签个数做判断

            if (add) {
                selectedTags.add(key);   //切换推荐标签的选中状态
            } else {
                // When the list is full, a chip that was never selected is not in selectedTags, so
                // nothing is removed and only its state is set to false.
                if (selectedTags.contains(key)) {
                    selectedTags.remove(key);
                    personalTagStates.remove(key);        //切换个人标签的选中状态
                }
            }

            // The personal chips are rebuilt and then re-highlighted from personalTagStates, so a
            // highlight on another chip survives this click.
            renderPersonalTags(selectedTags);          //将推荐标签选中状态与数据绘制到个人标签中
            refreshPersonalStyles(personalTagStates);

            // The state is stored as true or false rather than removed.
            recommendTagStates.put(key, add);          //将推荐标签的选中状态保存
            refreshRecommendStyles(recommendTagStates);     //将推荐标签的选中状态绘制到推荐标签

        }
    };
    //个人标签点击处理事件  切换状态，然后将状态绘制到页面上
    private View.OnClickListener personalTagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView tag = (TextView) v;
            String key = (String) v.getTag();
            // The first click moves the highlight to this chip. A click on the chip that is
            // already highlighted removes the tag and redraws the chips. A matching recommended
            // entry is then dropped so that chip shows as unselected.
            if (personalTagStates.get(key) != null && personalTagStates.get(key)) {         //第一次点击时想把这个标签变成选中状态，再次点击时想把标签从布局中删除.
                personalTagStates.remove(key);    //个人标签list状态中移除这个标签,
                selectedTags.remove(key);      //从个人标签中删除这个标签
                renderPersonalTags(selectedTags);   //刷新个人标签的点击状态
                if (recommendTagStates.containsKey(key)) {       //删除后如果在推荐标签中时，推荐中删除这个
                    recommendTagStates.remove(key);
                    refreshRecommendStyles(recommendTagStates);
                }
            } else {
                personalTagStates.clear();
                personalTagStates.put(key, true);
                refreshPersonalStyles(personalTagStates);      //绘制点击状态
            }
        }
    };

    /**
     * Keeps the order of the Tag list and copies only each tag's name.
     */
    public List<String> extractTagNames(List<Tag> tags) {        //extractTagNames 抽取标签名称 将tags中的每个tag名称抽取出来放在List中
        List<String> tagNames = new ArrayList<String>();
        for (int i = 0; i < tags.size(); i++) {
            tagNames.add(tags.get(i).name);
        }
        return tagNames;
    }

    private boolean hasChanges() {
        boolean updated = false;
        // The first check counts a change when the sizes differ or the box holds non-blank text.
        // The loop then counts a change when two lists of equal size differ at any index.
        if (originalTags.size() == selectedTags.size() && (CommonUtils.isBlank(inputEditText.getText()))) {
            updated = false;
        } else {
            updated = true;
        }
        if (originalTags.size() == selectedTags.size()) {
            int size = originalTags.size();
            for (int i = 0; i < size; i++) {
                // Example: original [a, b], selected [b, a] and an empty box. The sizes match, so
                // updated starts false; index 0 differs, so it becomes true. Reordering the tags
                // therefore counts as a change.
                if (!originalTags.get(i).equals(selectedTags.get(i))) {
                    updated = true;
                }
            }
        }
        return updated;
    }

    public boolean isProUser() {
        // Any value other than "F", null included, counts as pro.
        return !"F".equals(userService.getCurrentUser().isPro);
    }

    //androidkey back键回调事件
    @Override
    public void onBackPressed() {
        // The back key goes through the same checks as onBackAction.
        onBackAction();
    }

    protected void onBackAction() {
        // Without edit permission nothing can have changed, so the page simply closes.
        if (!reviewPassed) {
            finish();        //不可编辑时直接关闭
        } else {
            if (hasChanges()) {      //个人标签与原始标签是否有改变
                String dialogButtonNames[] = new String[]{
                        getResources().getString(R.string.giveup),
                        getResources().getString(R.string.save)
                };
                // The listeners are listed in the same order as dialogButtonNames: giving up
                // closes the page, and saving sends the tags. The save path closes the page only
                // after the server reports success.
                DialogInterface.OnClickListener listeners[] = new DialogInterface.OnClickListener[]{
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                finish();
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String json = buildTagsString();
                                updateTags(json);
                            }
                        }
                };
                createAlertDialog(
                        activity,
                        getResources().getString(R.string.prompt),
                        getResources().getString(R.string.expertsys_activity_tag_hint02),
                        dialogButtonNames,
                        listeners
                ).show();
            }
            else
            {
                finish();
            }
        }
    }

    //保存标签接口成功后添加一个标签更新成功事件传
    private void postRefreshEvent() {
        // Posts a RefreshCheck whose shouldRefresh always returns true on the default EventBus,
        // for any subscriber of that type.
        EventBus.getDefault().post(new ExpertsFragment.RefreshCheck() {
            @Override
            public boolean shouldRefresh() {
                return true;
            }
        });
    }
}
