/*
 * Shows one question text passed in the launching Intent's "question" extra, with the toolbar
 * title set in initData. onCreate binds the TextView after setContentView, because binding needs
 * the inflated layout.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;

public class QuestionDetailActivity extends BaseFragmentActivity{

    @InjectView(R.id.kw_exertsys_reserve_question)
    TextView mQuestionTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kw_expertsys_activity_reserve_question);
        ButterKnife.inject(this);
        // A missing "question" key yields "", which leaves the TextView blank.
        String questionStr = getIntent().getExtras().getString("question", "");
        mQuestionTv.setText(questionStr);

    }

    @Override
    public String getPageName() {
        return "QuestionDetailActivity";
    }

    @Override
    public void initData() {
        setToolbarTitle("咨询问题");
    }
}
