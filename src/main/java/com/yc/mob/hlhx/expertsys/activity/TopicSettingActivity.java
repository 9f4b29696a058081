/*
 * Lets an expert view and edit up to three topic texts. The current user's saved topics are
 * fetched from the server and shown in three input widgets; on save they are validated and all
 * three slots are posted back. onCreate reads the "applyWarning" extra into reviewText and
 * reviewPassed before showReview and disableTopicInputs run. The fetched list is kept in theses,
 * and hasChanges compares it with collectTopics to decide whether Save or Back needs to send
 * anything. A successful save posts a refresh event on EventBus and closes the screen.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Toast;

import butterknife.InjectView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.bean.ExpertApplyWarning;
import com.yc.mob.hlhx.common.http.bean.Thesis;
import com.yc.mob.hlhx.common.http.bean.request.UpdateThesisRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.GetThesisResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.NewToolBarHelper;
import com.yc.mob.hlhx.common.widget.EditTextWithNumShow;
import com.yc.mob.hlhx.expertsys.fragment.ExpertsFragment;
import com.yc.mob.hlhx.framework.core.JApplication;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Description: 专家系统－-主题设置 <br>
 */
public class TopicSettingActivity extends BaseExpertReviewActivity {

    /**
     * Used to get the current user's uId for both the load and the save request.
     */
    UserService commonService = JApplication.getServiceManager().getService(UserService.class);

    /**
     * Snapshot of the server's topics, compared by hasChanges. It stays null until a load
     * succeeds, or if the deep copy throws, and hasChanges treats that like having no saved
     * topics.
     */
    List<Thesis> theses = null;

    @InjectView(R.id.topicsetting_topic_one)
    EditTextWithNumShow topicOne;

    @InjectView(R.id.topicsetting_topic_two)
    EditTextWithNumShow topicTwo;

    @InjectView(R.id.topicsetting_topic_three)
    EditTextWithNumShow topicThree;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_topicsetting);
        activity = this;
        this.readIntentExtras();
        showReview();
        this.loadTheses();
        this.disableTopicInputs();
    }

    /**
     * Inputs are locked only when the review has not passed. If there were no extras, reviewPassed
     * keeps whatever value the base class gives it.
     */
    private void disableTopicInputs() {
        if(!this.reviewPassed) {
            this.topicOne.setContentEnabled(false);
            this.topicTwo.setContentEnabled(false);
            this.topicThree.setContentEnabled(false);
        }
    }

    /**
     * Asynchronous load. The failure callback does nothing, so the inputs stay empty and theses
     * stays null.
     */
    private void loadTheses() {
        Callback callBack = new Callback<GetThesisResponse>() {
            @Override
            public void success(GetThesisResponse getThesisResponse, Response response) {
                onThesesLoaded(getThesisResponse, response);
            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }

            public void onThesesLoaded(GetThesisResponse getThesisResponse, Response response) {
                List<Thesis> datas = getThesisResponse.datas;
                try {
                    // If the copy fails, theses stays null but the inputs are still filled below.
                    // hasChanges then counts any non-blank text as a change.
                    theses = BaseUserIntroActivity.deepCopy(datas);
                }catch (Exception e){
                    e.printStackTrace();
                }
                fillTopics(datas);
            }
        };
        // The user id is held as a long and narrowed to int for the API call.
        long uId = commonService.getCurrentUser().uId;
        ApiClient.getInstance().userApi.getThesis((int) uId, callBack);
    }

    /**
     * Shows the last three entries in list order, e.g. size 5 puts indices 2, 3 and 4 into topics
     * one, two and three. Size 1 fills only topicOne, and an empty list leaves all inputs
     * untouched.
     */
    public void fillTopics(List<Thesis> theses) {
        int size = theses.size();
        if (size > 0) {
            switch (size) {
                case 1:
                    topicOne.setContent(theses.get(size - 1).ti_content);
                    break;
                case 2:
                    topicOne.setContent(theses.get(size - 2).ti_content);
                    topicTwo.setContent(theses.get(size - 1).ti_content);
                    break;
                default:
                    topicOne.setContent(theses.get(size - 3).ti_content);
                    topicTwo.setContent(theses.get(size - 2).ti_content);
                    topicThree.setContent(theses.get(size - 1).ti_content);
                    break;
            }
        }
    }


    /**
     * Only the "applyWarning" key is used; its serialized ExpertApplyWarning supplies the review
     * message and whether editing is allowed.
     */
    private void readIntentExtras()
    {
        Intent i = getIntent();
        if(i.getExtras() == null) {
            return;
        }
        Set<String> keys = i.getExtras().keySet();
        for (String k : keys)
        {
            if(k.equals("applyWarning"))
            {
                ExpertApplyWarning applyWarning = (ExpertApplyWarning) i.getSerializableExtra(k);
                reviewText = applyWarning.getWarning();
                reviewPassed = applyWarning.isEnable();
            }
        }
    }


    @Override
    public void initData()
    {
        super.initData();

        String title = getResources().getString(R.string.expertsys_expert_topicsetting);
        setToolbarTitle(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        String title = getResources().getString(com.yc.mob.hlhx.R.string.save);
        // Save sends a request only when something changed; otherwise it just closes the screen.
        setRightButtonTitle(title, new NewToolBarHelper.OnActionClickListener() {
            @Override
            public void onActionClick() {
                if(hasChanges()) {
                    saveTopics();
                } else {
                    finish();
                }
            }
        });

        return true;
    }

    /**
     * Returns an empty string when all is valid, otherwise the hint to show. Blank slots are
     * allowed, but a non-blank slot needs at least 5 characters counted untrimmed, so "abcd" (4)
     * fails.
     */
    private String validateTopics() {
        String topicOneStr = topicOne.getContent();
        String topicTowStr = topicTwo.getContent();
        String topicThreeStr = topicThree.getContent();

        // 不能少于5个字，有内容时才能判断
        if (!CommonUtils.isBlank(topicOneStr) && topicOneStr.length() < 5) {
            return getResources().getString(R.string.expertsys_expert_topicsetting_hint3);
        }

        if (!CommonUtils.isBlank(topicTowStr) && topicTowStr.length() < 5) {
            return getResources().getString(R.string.expertsys_expert_topicsetting_hint3);
        }

        if (!CommonUtils.isBlank(topicThreeStr) && topicThreeStr.length() < 5) {
            return getResources().getString(R.string.expertsys_expert_topicsetting_hint3);
        }

        return "";
    }

    /**
     * A validation hint is shown as a toast and nothing is sent.
     */
    public void saveTopics() {
        String hint = validateTopics();
        if (hint.length() > 0) {
            Toast.makeText(TopicSettingActivity.this, hint, Toast.LENGTH_SHORT).show();
            return;
        }
        UpdateThesisRequest uRequest = new UpdateThesisRequest();
        uRequest.uId = (int) commonService.getCurrentUser().uId;
        // All three slots are sent every time, with blank ones as a single space, so their
        // positions are kept.
        uRequest.thesisArray = this.collectTopics();
        Callback callBack = new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                onSaveCompleted(baseResponse, response);
            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }

            public void onSaveCompleted(BaseResponse baseResponse, Response response) {
                // Refresh listeners are notified before the activity finishes.
                notifyExpertsFragment();
                finish();
            }
        };
        ApiClient.getInstance().userApi.updateThesis(uRequest, callBack);
    }

    /**
     * Always returns exactly three entries in input order; a blank input becomes " " instead of
     * being dropped.
     */
    public List<String> collectTopics() {
        List<String> topics = new ArrayList<String>();
        String topicOneStr = topicOne.getContent();
        String topicTowStr = topicTwo.getContent();
        String topicThreeStr = topicThree.getContent();
        //空格对象
        topicOneStr = CommonUtils.isBlank(topicOneStr) ? " " : topicOneStr;
        topicTowStr = CommonUtils.isBlank(topicTowStr) ? " " : topicTowStr;
        topicThreeStr = CommonUtils.isBlank(topicThreeStr) ? " " : topicThreeStr;
        topics.add(topicOneStr);
        topics.add(topicTowStr);
        topics.add(topicThreeStr);
        return topics;
    }

    @Override
    public void onBackPressed() {
        // When the review has not passed, the inputs are locked, so Back leaves without checking
        // for changes.
        if(!this.reviewPassed) {
            super.onBackPressed();
        } else if(hasChanges()) {
            // The two labels pair by index with the listeners below: give up closes without
            // saving, save runs saveTopics, which closes only if the request succeeds.
            String[] buttonsLabels = {
                    getResources().getString(R.string.giveup),
                    getResources().getString(R.string.save)
            };
            DialogInterface.OnClickListener[] listeners = {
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
                            saveTopics();
                        }
                    },
            };
            createAlertDialog(activity,getResources().getString(R.string.prompt),getResources().getString(R.string.expertsys_activity_tag_hint02),buttonsLabels,listeners).show();
        }else {
            super.onBackPressed();
        }

    }

    /**
     * With no saved topics, any non-blank slot counts as a change.
     */
    public boolean hasChanges() {
        List<String> currentTheses = collectTopics();
        if(theses == null || theses.size() <= 0) {
            for (int i = 0; i < currentTheses.size(); i++) {
                String ti = currentTheses.get(i);
                if (!CommonUtils.isBlank(ti)) {
                    return true;
                }
            }
            return false;
        }
        // collectTopics always gives three entries, so a saved list of any other size, e.g. 2,
        // always counts as changed even if the text matches.
        if(currentTheses == null || currentTheses.size() != theses.size()) {
            return true;
        }
        int size = currentTheses.size();
        for (int i = 0; i < size; i++) {
            // Both sides are trimmed, so a slot sent as " " matches saved content that is empty or
            // only whitespace.
            if(!currentTheses.get(i).trim().equals(theses.get(i).ti_content.trim())) {
                return true;
            }
        }
        return false;
    }

    private void notifyExpertsFragment()
    {
        // The posted RefreshCheck always answers true to shouldRefresh.
        EventBus.getDefault().post(new ExpertsFragment.RefreshCheck() {
            @Override
            public boolean shouldRefresh() {
                return true;
            }
        });
    }
}
