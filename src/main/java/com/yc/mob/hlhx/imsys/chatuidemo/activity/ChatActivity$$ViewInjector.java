/*
 * Binds the chat screen's widgets to fields of a ChatActivity through ButterKnife's Injector
 * contract. inject looks up each widget by resource id in the given source and assigns it to the
 * matching field. reset clears those same fields. inject needs the layout holding every one of
 * these ids to be in place first, because each lookup is required. The two methods cover the same
 * twenty-nine fields, so adding, removing or retyping a bound widget means editing both methods.
 */
package com.yc.mob.hlhx.imsys.chatuidemo.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.imsys.chatuidemo.widget.PasteEditText;

/**
 * The type parameter lets one injector fill the fields of ChatActivity or any subclass. The fields
 * are assigned directly from this class, so they cannot be private in ChatActivity.
 */
public class ChatActivity$$ViewInjector<T extends ChatActivity>
  implements ButterKnife.Injector<T>
{
  /**
   * The description string passed with each id names the target field, so ButterKnife's error
   * message can say which field failed. findRequiredView throws when the id is absent, so a layout
   * missing any one of these ids stops injection at that field and leaves the later fields unset.
   */
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // Fields typed as plain View, such as this one and the mode and send buttons, take the found
    // view with no cast, so any widget class in the layout fits them.
    target.recordingContainer = finder.findRequiredView(source, R.id.recording_container, "field 'recordingContainer'");
    // castView wraps the cast so that a mismatch between the widget class in the layout and the
    // field's declared type is reported with the id and field name. A bare ClassCastException
    // would give neither.
    target.headCompletLayout = ((RelativeLayout)finder.castView(finder.findRequiredView(source, R.id.complete_header, "field 'headCompletLayout'"), R.id.complete_header, "field 'headCompletLayout'"));
    target.micImage = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.mic_image, "field 'micImage'"), R.id.mic_image, "field 'micImage'"));
    target.recordingHint = ((TextView)finder.castView(finder.findRequiredView(source, R.id.recording_hint, "field 'recordingHint'"), R.id.recording_hint, "field 'recordingHint'"));
    target.listView = ((ListView)finder.castView(finder.findRequiredView(source, R.id.list, "field 'listView'"), R.id.list, "field 'listView'"));
    // This field needs the custom PasteEditText class, so the et_sendmessage element in the layout
    // must be that widget or a subclass of it.
    target.mEditTextContent = ((PasteEditText)finder.castView(finder.findRequiredView(source, R.id.et_sendmessage, "field 'mEditTextContent'"), R.id.et_sendmessage, "field 'mEditTextContent'"));
    target.buttonSetModeKeyboard = finder.findRequiredView(source, R.id.btn_set_mode_keyboard, "field 'buttonSetModeKeyboard'");
    target.buttonSetModeVoice = finder.findRequiredView(source, R.id.btn_set_mode_voice, "field 'buttonSetModeVoice'");
    target.buttonSend = finder.findRequiredView(source, R.id.btn_send, "field 'buttonSend'");
    target.buttonPressToSpeak = finder.findRequiredView(source, R.id.btn_press_to_speak, "field 'buttonPressToSpeak'");
    target.donateBtn = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.btn_donate, "field 'donateBtn'"), R.id.btn_donate, "field 'donateBtn'"));
    target.donateLayout = ((LinearLayout)finder.castView(finder.findRequiredView(source, R.id.donate_layout, "field 'donateLayout'"), R.id.donate_layout, "field 'donateLayout'"));
    target.mBarBottom = ((LinearLayout)finder.castView(finder.findRequiredView(source, R.id.bar_bottom, "field 'mBarBottom'"), R.id.bar_bottom, "field 'mBarBottom'"));
    target.bottomContainer = ((LinearLayout)finder.castView(finder.findRequiredView(source, R.id.bar_bottom_completed_container, "field 'bottomContainer'"), R.id.bar_bottom_completed_container, "field 'bottomContainer'"));
    target.emojiIconContainer = ((LinearLayout)finder.castView(finder.findRequiredView(source, R.id.ll_face_container, "field 'emojiIconContainer'"), R.id.ll_face_container, "field 'emojiIconContainer'"));
    target.btnContainer = ((LinearLayout)finder.castView(finder.findRequiredView(source, R.id.ll_btn_container, "field 'btnContainer'"), R.id.ll_btn_container, "field 'btnContainer'"));
    target.locationImgview = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.btn_location, "field 'locationImgview'"), R.id.btn_location, "field 'locationImgview'"));
    target.more = finder.findRequiredView(source, R.id.more, "field 'more'");
    // The emoji pager must be a support-library ViewPager for this cast to succeed.
    target.expressionViewpager = ((ViewPager)finder.castView(finder.findRequiredView(source, R.id.vPager, "field 'expressionViewpager'"), R.id.vPager, "field 'expressionViewpager'"));
    target.iv_emoticons_normal = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.iv_emoticons_normal, "field 'iv_emoticons_normal'"), R.id.iv_emoticons_normal, "field 'iv_emoticons_normal'"));
    target.iv_emoticons_checked = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.iv_emoticons_checked, "field 'iv_emoticons_checked'"), R.id.iv_emoticons_checked, "field 'iv_emoticons_checked'"));
    target.edittext_layout = ((RelativeLayout)finder.castView(finder.findRequiredView(source, R.id.edittext_layout, "field 'edittext_layout'"), R.id.edittext_layout, "field 'edittext_layout'"));
    target.loadmorePB = ((ProgressBar)finder.castView(finder.findRequiredView(source, R.id.pb_load_more, "field 'loadmorePB'"), R.id.pb_load_more, "field 'loadmorePB'"));
    target.btnMore = ((Button)finder.castView(finder.findRequiredView(source, R.id.btn_more, "field 'btnMore'"), R.id.btn_more, "field 'btnMore'"));
    target.timeRemaingImg = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.time_reaming_img, "field 'timeRemaingImg'"), R.id.time_reaming_img, "field 'timeRemaingImg'"));
    target.timeRemainingBtn = ((Button)finder.castView(finder.findRequiredView(source, R.id.time_remaing_btn, "field 'timeRemainingBtn'"), R.id.time_remaing_btn, "field 'timeRemainingBtn'"));
    // The header button, title and content come from ids that the layout must also contain;
    // otherwise the required lookup fails as described above.
    target.headerLayoutBtn = ((Button)finder.castView(finder.findRequiredView(source, R.id.hx_chat_btn, "field 'headerLayoutBtn'"), R.id.hx_chat_btn, "field 'headerLayoutBtn'"));
    target.headerTitleTv = ((TextView)finder.castView(finder.findRequiredView(source, R.id.header_title, "field 'headerTitleTv'"), R.id.header_title, "field 'headerTitleTv'"));
    target.headerContentTv = ((TextView)finder.castView(finder.findRequiredView(source, R.id.header_content, "field 'headerContentTv'"), R.id.header_content, "field 'headerContentTv'"));
  }

  /**
   * Sets every field that inject assigned back to null, in the same order, so the activity stops
   * holding references to the old view hierarchy. Any code that reads these fields after reset
   * sees null until inject runs again.
   */
  public void reset(T target)
  {
    target.recordingContainer = null;
    target.headCompletLayout = null;
    target.micImage = null;
    target.recordingHint = null;
    target.listView = null;
    target.mEditTextContent = null;
    target.buttonSetModeKeyboard = null;
    target.buttonSetModeVoice = null;
    target.buttonSend = null;
    target.buttonPressToSpeak = null;
    target.donateBtn = null;
    target.donateLayout = null;
    target.mBarBottom = null;
    target.bottomContainer = null;
    target.emojiIconContainer = null;
    target.btnContainer = null;
    target.locationImgview = null;
    target.more = null;
    target.expressionViewpager = null;
    target.iv_emoticons_normal = null;
    target.iv_emoticons_checked = null;
    target.edittext_layout = null;
    target.loadmorePB = null;
    target.btnMore = null;
    target.timeRemaingImg = null;
    target.timeRemainingBtn = null;
    target.headerLayoutBtn = null;
    target.headerTitleTv = null;
    target.headerContentTv = null;
  }
}
