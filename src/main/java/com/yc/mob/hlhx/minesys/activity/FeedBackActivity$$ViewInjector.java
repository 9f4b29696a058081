/*
 * Binds the feedback screen's content field, contact field and submit button onto the activity,
 * and routes button clicks to submit(). Each view is looked up as required and cast to its field's
 * type. The click goes through ButterKnife's debouncing listener, which drops clicks arriving
 * before a previous one has been handled. reset clears the three fields but leaves the listener on
 * the button.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;

public class FeedBackActivity$$ViewInjector<T extends FeedBackActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.minesys_activity_feedback_content, "field 'feedBackContentEditT'");
        target.feedBackContentEditT = finder.castView(view, R.id.minesys_activity_feedback_content, "field 'feedBackContentEditT'");
        view = finder.findRequiredView(source, R.id.minesys_activity_feedback_contactInformation, "field 'feedBackContactInformationEditT'");
        target.feedBackContactInformationEditT = finder.castView(view, R.id.minesys_activity_feedback_contactInformation, "field 'feedBackContactInformationEditT'");
        // One lookup serves both the submitBtn field and the submit method binding, hence the
        // combined description in the error text.
        view = finder.findRequiredView(source, R.id.minesys_activity_feedback_btn, "field 'submitBtn' and method 'submit'");
        target.submitBtn = finder.castView(view, R.id.minesys_activity_feedback_btn, "field 'submitBtn'");
        // view still refers to the button here, so the listener is attached to it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View v
            ) {
                target.submit();
            }
        });
    }

    /**
     * Only the field references are cleared; the click listener set in inject stays on the button.
     */
    @Override public void reset(T target) {
        target.feedBackContentEditT = null;
        target.feedBackContactInformationEditT = null;
        target.submitBtn = null;
    }
}
