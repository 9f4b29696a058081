/*
 * Binds the reservation view holder's fields and click handlers to views found under a container
 * view, and clears the fields again. Ids looked up with findOptionalView may be missing from a
 * given layout, which leaves that field null. findRequiredView fails when its id is absent, so
 * every layout passed to the holder must contain the required ids. The two phone buttons, when
 * present, route debounced clicks to phoneChanged and updatePhone on the holder, and reset nulls
 * every field that inject assigns.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.yc.mob.hlhx.R;

public class BaseReserveDetailActivity$BaseReserveViewHolder$$ViewInjector<T extends BaseReserveDetailActivity.BaseReserveViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // An optional lookup returns null when the layout lacks this id, and castView passes the
        // null through. consultTime can therefore be null, and the timesheet listener checks it
        // before use.
        view = finder.findOptionalView(source, R.id.expertsys_reserve_consult_time, null);
        target.consultTime = finder.castView(view, R.id.expertsys_reserve_consult_time, "field 'consultTime'");
        // Required lookups such as this one fail with a message naming the field when the id is
        // missing, so the name, duration and fee rows must exist in every layout this holder
        // wraps.
        view = finder.findRequiredView(source, R.id.expertsys_reserve_name, "field 'nameValue'");
        target.nameValue = finder.castView(view, R.id.expertsys_reserve_name, "field 'nameValue'");
        view = finder.findRequiredView(source, R.id.expertsys_reserve_duration, "field 'durationValue'");
        target.durationValue = finder.castView(view, R.id.expertsys_reserve_duration, "field 'durationValue'");
        view = finder.findRequiredView(source, R.id.expertsys_reserve_fee, "field 'reserveFeeValue'");
        target.reserveFeeValue = finder.castView(view, R.id.expertsys_reserve_fee, "field 'reserveFeeValue'");
        // The four phone views are optional in these lookups, yet phoneChanged and updatePhone use
        // them without null checks. A layout that contains either phone button therefore also
        // needs all four of these views.
        view = finder.findOptionalView(source, R.id.kw_expertsys_phoneno, null);
        target.mPhoneNoLayout = finder.castView(view, R.id.kw_expertsys_phoneno, "field 'mPhoneNoLayout'");
        view = finder.findOptionalView(source, R.id.kw_expertsys_changephone, null);
        target.mChangePhoneLayout = finder.castView(view, R.id.kw_expertsys_changephone, "field 'mChangePhoneLayout'");
        view = finder.findOptionalView(source, R.id.kw_expertsys_reserve_phone, null);
        target.mPhoneView = finder.castView(view, R.id.kw_expertsys_reserve_phone, "field 'mPhoneView'");
        view = finder.findOptionalView(source, R.id.kw_expertsys_reserve_new_phone, null);
        target.mNewPhoneView = finder.castView(view, R.id.kw_expertsys_reserve_new_phone, "field 'mNewPhoneView'");
        // The question row views are required because bindQuestionClick attaches listeners to
        // mQuestionContentTv and mReserveQuestioneTitleItem without checking them.
        view = finder.findRequiredView(source, R.id.kw_expertsys_question_layout, "field 'mQuestionLayout'");
        target.mQuestionLayout = finder.castView(view, R.id.kw_expertsys_question_layout, "field 'mQuestionLayout'");
        view = finder.findRequiredView(source, R.id.expertsys_reserve_question_desc, "field 'mQuestionContentTv'");
        target.mQuestionContentTv = finder.castView(view, R.id.expertsys_reserve_question_desc, "field 'mQuestionContentTv'");
        view = finder.findRequiredView(source, R.id.expertsys_reserve_question, "field 'mReserveQuestioneTitleItem'");
        target.mReserveQuestioneTitleItem = finder.castView(view, R.id.expertsys_reserve_question, "field 'mReserveQuestioneTitleItem'");
        view = finder.findRequiredView(source, R.id.kw_expertsys_detail_layout, "field 'mReserveResultDetailContainer'");
        target.mReserveResultDetailContainer = finder.castView(view, R.id.kw_expertsys_detail_layout, "field 'mReserveResultDetailContainer'");
        // The result detail list and the reject views are optional here. showResultDetail and
        // showRejectedState dereference them, so any layout used with those methods must include
        // them.
        view = finder.findOptionalView(source, R.id.expertsys_reserve_reserve_result_detail, null);
        target.mReserveResultDetailLayout = finder.castView(view, R.id.expertsys_reserve_reserve_result_detail, "field 'mReserveResultDetailLayout'");
        view = finder.findOptionalView(source, R.id.kw_expertsys_reject_layout, null);
        target.mRejectResonLayout = finder.castView(view, R.id.kw_expertsys_reject_layout, "field 'mRejectResonLayout'");
        view = finder.findOptionalView(source, R.id.kw_expertsys_reserve_reject_title, null);
        target.mRejectTitle = finder.castView(view, R.id.kw_expertsys_reserve_reject_title, "field 'mRejectTitle'");
        view = finder.findOptionalView(source, R.id.kw_expertsys_reserve_reject, null);
        target.mRejectReasonTv = finder.castView(view, R.id.kw_expertsys_reserve_reject, "field 'mRejectReasonTv'");
        // The timesheet is optional; the holder's constructor, showResultDetail and
        // showRejectedState all check mTimesheet for null before touching it.
        view = finder.findOptionalView(source, R.id.kw_expertsys_reserve_timesheet, null);
        target.mTimesheet = finder.castView(view, R.id.kw_expertsys_reserve_timesheet, "field 'mTimesheet'");
        view = finder.findRequiredView(source, R.id.kw_expertsys_reserve_desc_layout, "field 'mReserveDescLayout'");
        target.mReserveDescLayout = finder.castView(view, R.id.kw_expertsys_reserve_desc_layout, "field 'mReserveDescLayout'");
        view = finder.findRequiredView(source, R.id.kw_expertsys_reserve_detail_desc, "field 'mReserveDescTv'");
        target.mReserveDescTv = finder.castView(view, R.id.kw_expertsys_reserve_detail_desc, "field 'mReserveDescTv'");
        // The help icon and description image are required, even though they stay hidden unless
        // the loaded detail has an image, showHelp is true and the state is applying.
        view = finder.findRequiredView(source, R.id.kw_expertsys_detail_help_icon, "field 'mHelpIcon'");
        target.mHelpIcon = finder.castView(view, R.id.kw_expertsys_detail_help_icon, "field 'mHelpIcon'");
        view = finder.findRequiredView(source, R.id.kw_expertsys_reserve_detail_img, "field 'mReserveDescImg'");
        target.mReserveDescImg = finder.castView(view, R.id.kw_expertsys_reserve_detail_img, "field 'mReserveDescImg'");
        view = finder.findRequiredView(source, R.id.kw_expertsys_reply_layout, "field 'mReserveReplyLayout'");
        target.mReserveReplyLayout = finder.castView(view, R.id.kw_expertsys_reply_layout, "field 'mReserveReplyLayout'");
        view = finder.findRequiredView(source, R.id.kw_expertsys_reserve_pro_reply_title, "field 'mReplyTitleView'");
        target.mReplyTitleView = finder.castView(view, R.id.kw_expertsys_reserve_pro_reply_title, "field 'mReplyTitleView'");
        view = finder.findRequiredView(source, R.id.kw_expertsys_reserve_pro_reply, "field 'mReplyView'");
        target.mReplyView = finder.castView(view, R.id.kw_expertsys_reserve_pro_reply, "field 'mReplyView'");
        // Click bindings are attached only when the button exists in the layout. The debouncing
        // listener drops a repeat click that arrives before the first one has been handled, so a
        // rapid double tap does not send the phone update twice.
        view = finder.findOptionalView(source, R.id.kw_expertsys_phonechanged_btn, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.phoneChanged();
            }
            });
        }
        // Same optional, debounced binding for the button that switches the phone row into edit
        // mode.
        view = finder.findOptionalView(source, R.id.kw_expertsys_reserve_update_phone, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.updatePhone();
            }
            });
        }
    }

    /**
     * Nulls each view field that inject assigned, so the holder no longer references the views.
     */
    @Override public void reset(T target) {
        target.consultTime = null;
        target.nameValue = null;
        target.durationValue = null;
        target.reserveFeeValue = null;
        target.mPhoneNoLayout = null;
        target.mChangePhoneLayout = null;
        target.mPhoneView = null;
        target.mNewPhoneView = null;
        target.mQuestionLayout = null;
        target.mQuestionContentTv = null;
        target.mReserveQuestioneTitleItem = null;
        target.mReserveResultDetailContainer = null;
        target.mReserveResultDetailLayout = null;
        target.mRejectResonLayout = null;
        target.mRejectTitle = null;
        target.mRejectReasonTv = null;
        target.mTimesheet = null;
        target.mReserveDescLayout = null;
        target.mReserveDescTv = null;
        target.mHelpIcon = null;
        target.mReserveDescImg = null;
        target.mReserveReplyLayout = null;
        target.mReplyTitleView = null;
        target.mReplyView = null;
    }
}
