/*
 * Looks up the question TextView by id and stores it in mQuestionTv, failing through
 * findRequiredView if the view is absent; reset clears the field.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;

public class QuestionDetailActivity$$ViewInjector<T extends QuestionDetailActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.kw_exertsys_reserve_question, "field 'mQuestionTv'");
		target.mQuestionTv = finder.castView(view, R.id.kw_exertsys_reserve_question, "field 'mQuestionTv'");
	}

	@Override public void reset(T target) {
		target.mQuestionTv = null;
	}
}
