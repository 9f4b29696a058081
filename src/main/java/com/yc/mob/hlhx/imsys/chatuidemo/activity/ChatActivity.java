/*
 * Runs one chat screen for either a one-to-one conversation or a paid consultation group,
 * appending text, voice, image, video, file and location messages to the chat SDK's EMConversation
 * and redrawing them through MessageAdapter. For a group, onCreate first fetches the order detail
 * over Retrofit, decides who is self and who is peer by comparing the logged-in uid with the
 * client and pro uids, and only then calls initChatList, so the adapter receives the names and
 * icons. The server status letter (N, L, A, H, W, J) and the payment flag (C or P) decide which
 * header, list footer, bottom bar and countdown are shown. updateChatStatus posts each change to
 * the server, and on success a cmd message tells the other side, which reacts through the EventBus
 * handlers near the end of the class. SDK message events reach onEvent only between onResume and
 * onStop.
 */
package com.yc.mob.hlhx.imsys.chatuidemo.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.GroupReomveListener;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;
import com.easemob.util.VoiceRecorder;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.ChatDetail;
import com.yc.mob.hlhx.common.http.bean.Order;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.ChatDetailResponse;
import com.yc.mob.hlhx.common.http.bean.response.DonateReplyResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.ExpertWarningService;
import com.yc.mob.hlhx.common.service.OrderService;
import com.yc.mob.hlhx.common.service.WebViewService;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.PrefsHelper;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.CountDownHelper;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.common.util.DecimalMath;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.TargetClass;
import com.yc.mob.hlhx.framework.log.Logger;
import com.yc.mob.hlhx.imsys.activity.EmMessageHelper;
import com.yc.mob.hlhx.imsys.chatuidemo.adapter.AudioPlayer;
import com.yc.mob.hlhx.imsys.chatuidemo.adapter.ExpressionGridAdapter;
import com.yc.mob.hlhx.imsys.chatuidemo.adapter.ExpressionPagerAdapter;
import com.yc.mob.hlhx.imsys.chatuidemo.adapter.MessageAdapter;
import com.yc.mob.hlhx.imsys.chatuidemo.ActivityObserver;
import com.yc.mob.hlhx.imsys.chatuidemo.utils.ChatUtils;
import com.yc.mob.hlhx.imsys.chatuidemo.utils.CmdMessageSender;
import com.yc.mob.hlhx.imsys.chatuidemo.utils.SmileUtils;
import com.yc.mob.hlhx.imsys.chatuidemo.widget.ExpandGridView;
import com.yc.mob.hlhx.imsys.chatuidemo.widget.PasteEditText;
import com.yc.mob.hlhx.imsys.im.core.ImComponent;
import com.yc.mob.hlhx.imsys.widget.ChatOverPopupWindow;
import com.yc.mob.hlhx.imsys.widget.FinishChatRejectPopupWindow;
import com.yc.mob.hlhx.mainsys.MainActivity;
import com.yc.mob.hlhx.msgsys.fragment.MsgsysFragment;
import com.yc.mob.hlhx.expertsys.view.PhotoSelectPopup;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 聊天页面
 * 
 */
@TargetClass(targetClass = BaseFragmentActivity.LoginActivityInterceptor.class)
public class ChatActivity extends BaseFragmentActivity implements View.OnClickListener, EMEventListener {

	/**
	 * Result codes returned by the long-press message menu, handled in onActivityResult under
	 * REQUEST_ACTION_MENU: copy puts the text body on the clipboard, delete removes the message
	 * from the conversation.
	 */
	public static final int			ACTION_COPY					= 1;
	public static final int			ACTION_DELETE				= 2;
	public static final int			ACTION_FORWARD				= 3;
	public static final int			RESULT_CODE_4				= 4;
	public static final int			RESULT_CODE_5				= 5;
	public static final int			RESULT_CODE_6				= 6;
	/**
	 * Any child activity that returns this code makes onActivityResult set RESULT_OK and finish at
	 * once, before any request-specific handling.
	 */
	public static final int			RESULT_FINISH_CHAT			= 7;

	/**
	 * Values of the "chatType" intent extra; a missing extra falls back to single chat, which
	 * reads "userId" instead of "groupId".
	 */
	public static final int			CHAT_TYPE_SINGLE			= 1;
	public static final int			CHAT_TYPE_GROUP				= 2;

	/**
	 * Clipboard text that starts with this prefix is taken as a local image path; on
	 * REQUEST_CLIPBOARD_IMAGE the prefix is stripped and the remainder is sent as an image file.
	 */
	public static final String		IMAGE_PREFIX				= "EASEMOBIMG";

	/**
	 * Static, so it is shared by every instance and overwritten each time an order detail loads;
	 * it is also saved with PrefsHelper.saveProUid and used to build the reward page URL.
	 */
	public static long				peerUid;

	/**
	 * Conversation index that resendMessage reads when one of the resend request codes returns
	 * RESULT_OK; it must point at an existing message before that result arrives.
	 */
	static int						pendingMessagePosition;

	/**
	 * Request codes passed to startActivityForResult; onActivityResult acts on REQUEST_CODE_5, 6,
	 * 7, 8, 10 and 14 only as resend triggers.
	 */
	private static final int		REQUEST_EMPTY_HISTORY		= 2;
	private static final int		REQUEST_LOCATION			= 4;
	public static final int			REQUEST_ACTION_MENU			= 3;
	public static final int			REQUEST_CODE_5				= 5;
	public static final int			REQUEST_CODE_6				= 6;
	public static final int			REQUEST_CODE_7				= 7;
	public static final int			REQUEST_CODE_8				= 8;
	public static final int			REQUEST_CODE_9				= 9;
	public static final int			REQUEST_CODE_10				= 10;
	public static final int			REQUEST_CLIPBOARD_IMAGE		= 11;
	public static final int			REQUEST_CODE_12				= 12;
	public static final int			REQUEST_CODE_13				= 13;
	public static final int			REQUEST_CODE_14				= 14;
	public static final int			REQUEST_CODE_15				= 15;
	public static final int			REQUEST_CODE_16				= 16;
	public static final int			REQUEST_CODE_17				= 17;
	public static final int			REQUEST_CAMERA				= 18;
	public static final int			REQUEST_PICK_PHOTO			= 19;
	public static final int			REQUEST_CODE_20				= 20;
	public static final int			REQUEST_GROUP_DETAILS		= 21;
	public static final int			REQUEST_VIDEO				= 23;
	public static final int			REQUEST_PICK_FILE			= 24;
	public static final int			REQUEST_BLACKLIST			= 25;

	/**
	 * Assigned in onCreate and cleared in onDestroy, so it holds the most recently created chat
	 * screen until that screen is destroyed.
	 */
	public static ChatActivity	instance	= null;

	/**
	 * Looked up once, when the class is loaded; it is used only to open the peer's profile from
	 * the avatar on the donate bottom bar.
	 */
	private static ExpertWarningService	userProfileService	= JApplication.getServiceManager().getService(ExpertWarningService.class);

	public String					extraText;
	/**
	 * Output file handed to the camera intent in takePhoto; the REQUEST_CAMERA result sends it
	 * only if the camera actually wrote the file.
	 */
	public File						cameraPhotoFile;
	/**
	 * Both views live inside footerView and stay null until initChatList inflates the footer, so
	 * the end-state methods must run after it.
	 */
	public TextView					finishDescView;
	public Button					evaluateButton;
	/**
	 * Stays null until an order detail with a non-terminal status arrives or a chat start is
	 * handled; onClick on the remaining-time image reads it without a null check.
	 */
	CountDownHelper					countdownTimer;
	PhotoSelectPopup				photoPopup;

	@InjectView(R.id.list)
	public ListView					listView;
	@InjectView(R.id.et_sendmessage)
	public PasteEditText			mEditTextContent;

	@InjectView(R.id.hx_chat_btn)
	public Button					headerLayoutBtn;

	@InjectView(R.id.header_content)
	public TextView					headerContentTv;

	@InjectView(R.id.header_title)
	public TextView					headerTitleTv;

	@InjectView(R.id.bar_bottom)
	public LinearLayout				mBarBottom;

	@InjectView(R.id.ll_face_container)
	public LinearLayout				emojiIconContainer;

	@InjectView(R.id.ll_btn_container)
	public LinearLayout				btnContainer;

	@InjectView(R.id.iv_emoticons_normal)
	public ImageView				iv_emoticons_normal;

	@InjectView(R.id.iv_emoticons_checked)
	public ImageView				iv_emoticons_checked;

	@InjectView(R.id.edittext_layout)
	public RelativeLayout			edittext_layout;

	@InjectView(R.id.more)
	public View						more;

	@InjectView(R.id.btn_more)
	public Button					btnMore;

	@InjectView(R.id.btn_press_to_speak)
	public View						buttonPressToSpeak;

	@InjectView(R.id.btn_send)
	public View						buttonSend;

	@InjectView(R.id.recording_container)
	public View						recordingContainer;

	@InjectView(R.id.mic_image)
	public ImageView				micImage;

	@InjectView(R.id.recording_hint)
	public TextView					recordingHint;

	@InjectView(R.id.btn_set_mode_voice)
	public View						buttonSetModeVoice;

	@InjectView(R.id.btn_set_mode_keyboard)
	public View						buttonSetModeKeyboard;

	@InjectView(R.id.btn_location)
	public ImageView				locationImgview;

	@InjectView(R.id.complete_header)
	public RelativeLayout			headCompletLayout;

	@InjectView(R.id.vPager)
	public ViewPager				expressionViewpager;

	@InjectView(R.id.pb_load_more)
	public ProgressBar				loadmorePB;

	@InjectView(R.id.donate_layout)
	public LinearLayout				donateLayout;

	@InjectView(R.id.bar_bottom_completed_container)
	public LinearLayout				bottomContainer;

	@InjectView(R.id.btn_donate)
	public ImageView				donateBtn;

	@InjectView(R.id.time_remaing_btn)
	public Button					timeRemainingBtn;

	@InjectView(R.id.time_reaming_img)
	public ImageView				timeRemaingImg;

	/**
	 * Number of messages loaded from the local database per page, both in initChatList and when
	 * scrolling to the top; a page shorter than this means history is exhausted.
	 */
	private final int				PAGE_SIZE					= 20;
	/**
	 * Server values of bz_sta: A, H and J are terminal, W means the pro has not yet replied, L
	 * means live. C and P are accnt_to values, sent by updateChatStatus as C for a free close and
	 * P for a paid one.
	 */
	private final String			STATUS_NEW					= "N";
	private final String			STATUS_LIVE					= "L";
	private final String			STATUS_AUTO_CLOSED			= "A";
	private final String			STATUS_CLOSED				= "H";
	private final String			STATUS_WAITING				= "W";
	private final String			STATUS_REJECTED				= "J";
	private final String			STATUS_ACCEPTED				= "C";
	private final String			STATUS_PAID					= "P";
	private String					selfNickName;
	private String					selfIcon;
	private String					peerNickName;
	private String					peerIcon;
	private long					clientUid;
	private long					proUid;

	private ChatDetail				chatDetail;

	/**
	 * True when the logged-in user is the pro of this order; stays false for single chats, where
	 * no order detail is loaded.
	 */
	private boolean					isProViewer;
	private boolean					isWaitingReply;
	private int						logCounter;
	/**
	 * Set by the two remaining-time clicks; nothing in this class reads it.
	 */
	private boolean					timerExpanded;
	private long					liveDuration;
	private String					createTime;
	private String					chatStatus;
	private String					statusDesc;
	private String					proPrice;
	private String					groupId;
	private String					commentStatus;
	private String					commentContent;
	private int						fraction;
	private int						unreadMsgCount;
	private String					orderId;
	private String					orderContent;
	private String					subtotal;
	private String					couponPrice;
	/**
	 * Set when a chatClosed status event arrives; it makes the evaluate click recompute the
	 * subtotal from proPrice and couponPrice instead of using the server value.
	 */
	private boolean					isPriceAdjusted;
	private int						retryCount;
	private ClipboardManager		clipboardManager;
	private InputMethodManager		inputMethodManager;
	private List<String>			emojiNames;
	private Drawable[]				recordAnimDrawables;
	private int						chatType;
	private EMConversation			conversation;
	private String					chatTargetId;
	private VoiceRecorder			voiceRecorder;
	private MessageAdapter			messageAdapter;
	private GroupRemovedListener	groupChangeListener;
	/**
	 * Guards LoadMoreScrollListener against starting a second database load while one is still
	 * running.
	 */
	private boolean					isLoadingMore;
	private EMGroup					currentGroup;
	private PowerManager.WakeLock	wakeLock;
	private View					footerView;
	private long					selfUid;
	private ChatOverPopupWindow		chatOverPopup;
	/**
	 * True when the chat ended as free; first derived from the server by isAcceptedEnd, later
	 * replaced by the free checkbox or by the ":free" status suffix.
	 */
	private boolean					isFreeChat;

	SimpleDateFormat				dateFormat					= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

	// 录音时根据音量切换话筒图片
	private Handler					voiceLevelHandler			= new Handler() {
		// VoiceRecorder posts the current microphone level as msg.what, which indexes
		// recordAnimDrawables; that array has 14 entries, so only levels 0 to 13 map to an image.
		@Override
		public void handleMessage(Message msg) {
			micImage.setImageDrawable(recordAnimDrawables[msg.what]);
		}
	};

	/**
	 * Cleared once a database page comes back short or empty; after that, scrolling to the top no
	 * longer loads.
	 */
	private boolean					hasMoreHistory				= true;
	private UserService				userSession					= JApplication.getServiceManager().getService(UserService.class);
	/**
	 * Set when the donate button on the bottom bar opens the reward page; while true,
	 * DonateReplyEvent no longer posts a tip message into the group.
	 */
	private boolean					isDonating					= false;
	private String					rejectContent				= "";
	/**
	 * Target width, converted from 180 dp, given to SlideAnimator when the remaining-time button
	 * is expanded.
	 */
	private int						timerWidthPx				= JApplication.getServiceManager().dpToPx(180.0F);

	/**
	 * Finds the service phone number from resources inside text and wraps it in a tel: URLSpan;
	 * because finishDescView uses LinkMovementMethod, tapping it opens the dialer. The text must
	 * contain the number, otherwise indexOf returns -1 and setSpan rejects the range.
	 */
	private static SpannableStringBuilder buildPhoneLink(final Context context, String text) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		String phone = context.getResources().getString(R.string.minesys_bad_service_phone);
		int startIndex = text.indexOf(phone);
		builder.setSpan(new URLSpan("tel:" + phone), startIndex, phone.length() + startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return builder;
	}

	/**
	 * The order matters: initLayout builds the input bar, emoji pages and recorder first; a single
	 * chat then builds the list at once with null names and icons, while a group defers
	 * initChatList to the order-detail callback.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		// Snapshot of the SDK-wide unread count taken before initChatList resets this
		// conversation's count.
		unreadMsgCount = EMChatManager.getInstance().getUnreadMsgsCount();

		instance = this;
		initLayout();

		// 聊天人或群id
		chatType = getIntent().getIntExtra("chatType", CHAT_TYPE_SINGLE);
		if (chatType == CHAT_TYPE_SINGLE) { // 单聊
			chatTargetId = getIntent().getStringExtra("userId");
			setToolbarTitle(chatTargetId);
			initChatList();
		}else{ // 群聊
			// Voice and video call entries are hidden only for group chats.
			findViewById(R.id.container_voice_call).setVisibility(View.GONE);
			findViewById(R.id.container_video_call).setVisibility(View.GONE);
			chatTargetId = getIntent().getStringExtra("groupId");
			currentGroup = EMGroupManager.getInstance().getGroup(chatTargetId);
			if (currentGroup != null) {
				setToolbarTitle(currentGroup.getGroupName());
			}else {
				setToolbarTitle(chatTargetId);
			}
			// The group id doubles as the order id passed to the order detail request.
			loadChatDetail(chatTargetId);
		}
	}

	/**
	 * Fetches the order detail and, on success, copies every field the screen needs into instance
	 * state, builds the message list and then applies the status UI. On failure only a toast and a
	 * log entry are produced, and the list is never built for the group.
	 */
	private void loadChatDetail(final String orderId) {
		startLoading();
		retrofit.Callback<ChatDetailResponse> callback = new retrofit.Callback<ChatDetailResponse>() {
			@Override
			public void success(ChatDetailResponse chatDetailResponse, Response response) {
				stopLoading();
				if (chatDetailResponse != null && chatDetailResponse.re != null) {
					chatDetail = chatDetailResponse.re;

					clientUid = chatDetail.clientUid;
					proUid = chatDetail.proUid;
					// Role split example: if the logged-in uid equals clientUid 101 and proUid is
					// 202, self is the client (101) and the peer is the pro (202); in every other
					// case the roles are swapped.
					if (userSession.getCurrentUser().uId == chatDetail.clientUid) {
						selfUid = chatDetail.clientUid;
						selfIcon = chatDetail.clientIcon;
						selfNickName = chatDetail.clientNickName;
						peerUid = chatDetail.proUid;
						peerIcon = chatDetail.proIcon;
						peerNickName = chatDetail.proNickName;
					}
					else {
						peerIcon = chatDetail.clientIcon;
						peerNickName = chatDetail.clientNickName;
						peerUid = chatDetail.clientUid;
						selfIcon = chatDetail.proIcon;
						selfNickName = chatDetail.proNickName;
						selfUid = chatDetail.proUid;
					}
					PrefsHelper.saveProUid(ChatActivity.this, String.valueOf(peerUid));
					// 会话内更改标题
					setToolbarTitle(peerNickName);
					ChatActivity.this.orderId = chatDetail.maId;
					groupId = chatDetail.groupId;
					ChatActivity.this.orderContent = chatDetail.maContent;
					proPrice = chatDetail.proPrice;
					subtotal = chatDetail.subtotal;
					couponPrice = chatDetail.couponPrice;
					ChatActivity.this.commentContent = chatDetail.commentContent;
					fraction = chatDetail.maFraction;
					ChatActivity.this.liveDuration = chatDetail.liveDuration;
					commentStatus = chatDetail.commentSta;
					statusDesc = chatDetail.bzStaDesc;
					chatStatus = chatDetail.chatStatus;
					rejectContent = chatDetail.rejectContent;

					isProViewer = userSession.getCurrentUser().uId == chatDetail.proUid;
					// chatStatus must be non-null here, since equalsIgnoreCase is called on it.
					isWaitingReply = chatDetail.chatStatus.equalsIgnoreCase(STATUS_WAITING);
					String accntState = chatDetail.accntTo;
					// Only a terminal H or A status combined with accntTo C counts as free; see
					// isAcceptedEnd.
					isFreeChat = isAcceptedEnd(chatStatus, accntState);

					// Must come after the role fields are set, because MessageAdapter is
					// constructed with the nicknames and icons and the donate bar visibility
					// depends on isProViewer.
					initChatList();

					// Terminal orders only rebuild the end UI; no countdown is created for them.
					if (isTerminalStatus(chatDetail.chatStatus)) {
						// 终态（H, J, A）
						restoreStatus(chatDetail.chatStatus);
					}
					else {
						// 显示对应的按钮
						if (isProViewer) {
							// While the status is W, the pro sees the reject header and the hint
							// says replying accepts the order; otherwise the pro sees the
							// end-consultation header.
							if (isWaitingReply) {
								// 被询状态
								showRejectHeader();
								mEditTextContent.setHint("回复后即代表接受本单咨询");
							}
							else {
								showEndHeader();
							}
						}

						// 计算剩余时间
						countdownTimer = CountDownHelper.create(liveDuration);

						// A timer is created for every non-terminal status but only started when
						// the status is L; startCountdown merely attaches the finish listener.
						startCountdown();

						// 隐藏“修改时长”按钮
						if (!chatDetail.chatStatus.equalsIgnoreCase(STATUS_LIVE)) {
							// The remaining-time icon stays visible only for a live chat.
							timeRemaingImg.setVisibility(View.GONE);
						}
						else {
							countdownTimer.start();
						}
					}
				}
			}

			@Override
			public void failure(RetrofitError error) {
				stopLoading();
				ToastHelper.showShort("获取订单信息失败");
				Log.e(getPageName(), error.getMessage());
			}
		};

		// The request is asynchronous; the loading indicator started above is stopped in both
		// callbacks.
		ApiClient.getInstance().askApi.getAskDetail(orderId, callback);
	}

	/**
	 * Attaches the finish handler only; the caller must call start. When the countdown ends the
	 * screen switches to the auto-closed state locally and no status update is sent to the server
	 * here.
	 */
	private void startCountdown() {
		countdownTimer.setOnFinishListener(new CountDownHelper.OnFinishListener() {
			@Override
			public void onFinish() {
				showChatEndState();

				statusDesc = "待评价";
				chatStatus = STATUS_AUTO_CLOSED;

				showToast("计时结束");
			}
		});
	}

	/**
	 * Posted to the UI thread so it can be called from network and EventBus callbacks. The pro
	 * gets the reject bottom hint with no footer; the client gets the footer with rejectContent
	 * inserted into the hint and the evaluate button hidden.
	 */
	private void showRejectedState() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showTimeRemaining(false);
				headCompletLayout.setVisibility(View.GONE);

				if (isProViewer) {
					listView.removeFooterView(footerView);
					showCompletedBottom(getResources().getString(R.string.imsys_activity_chat_pro_reject_bottom_hint));
				}
				else {
					showCompletedBottom(getResources().getString(R.string.imsys_activity_chat_user_reject_bottom_hint));
					listView.addFooterView(footerView);
					footerView.setVisibility(View.VISIBLE);

					evaluateButton.setVisibility(View.GONE);
					finishDescView.setText(getResources().getString(R.string.imsys_activity_chat_user_reject_hint, rejectContent + "。"));
				}
			}
		});
	}

	/**
	 * Example: H with C gives true, A with C gives true, H with P gives false, and N with C gives
	 * false; both comparisons ignore case.
	 */
	private boolean isAcceptedEnd(String bzSta, String accntState) {
		boolean accepted = STATUS_CLOSED.equalsIgnoreCase(bzSta) && STATUS_ACCEPTED.equalsIgnoreCase(accntState);
		accepted = STATUS_AUTO_CLOSED.equalsIgnoreCase(bzSta) && STATUS_ACCEPTED.equalsIgnoreCase(accntState) || accepted;

		return accepted;
	}

	@Override
	public String getPageName() {
		return "ChatActivity";
	}

	@Override
	public void initData() {

	}

	/**
	 * Reject flow: the reason from the popup is stored in rejectContent before updateChatStatus,
	 * so the request includes reject_content. Only after the server accepts J is a chatRejected
	 * cmd with a content attribute sent and the rejected state shown. The popup is dismissed as
	 * soon as the request is sent.
	 */
	private void showRejectHeader() {
		headCompletLayout.setVisibility(View.VISIBLE);
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard();
				final FinishChatRejectPopupWindow popup = new FinishChatRejectPopupWindow(ChatActivity.this);

				popup.setRejectListener(new FinishChatRejectPopupWindow.RejectListener() {
					@Override
					public void onReject(final String reason) {
						rejectContent = reason;
						updateChatStatus(STATUS_REJECTED, true, new ChatStatusCallback() {
							@Override
							public void onSuccess() {
								Map<String, Object> attrs = new HashMap<String, Object>();
								attrs.put("content", reason);
								CmdMessageSender.sendCmdWithAttrs(chatTargetId, "chatRejected", attrs);

								showRejectedState();
							}

							@Override
							public void onFailure() {
							}
						});

						popup.dismiss();
					}
				});

				// Showing a popup window while the activity is finishing would attach it to a
				// window that is going away.
				if (!isFinishing()) {
					popup.showAtLocation(actionToolbar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
		};

		setHeader(getResources().getString(R.string.imsys_activity_chat_reject_title),
				getResources().getString(R.string.imsys_activity_chat_reject_content), R.drawable.kw_common_white_btn_selector, "拒绝", R.color.font_02,
				onClickListener);
	}

	/**
	 * End flow for the pro: the confirm listener closes the order with status H, records the free
	 * choice in isFreeChat, tells the peer through a cmd message and then switches to the manually
	 * ended UI.
	 */
	private void showEndHeader() {
		headCompletLayout.setVisibility(View.VISIBLE);
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFinishPopup(
						true,
						getResources().getString(R.string.finishchatpopupwindow_end_hint),
						getResources().getString(R.string.end),
						new ChatOverPopupWindow.ChatOverListener() {
							@Override
							public void onConfirm(final boolean freeChecked) {
								updateChatStatus(STATUS_CLOSED, freeChecked, new ChatStatusCallback() {
									@Override
									public void onSuccess() {
										isFreeChat = freeChecked;
										// Example: when isCanReject is true and the free box is
										// checked the cmd is "chatClosed:free", when unchecked
										// "chatClosed:paid"; when isCanReject is false it is plain
										// "chatClosed" whatever was checked.
										final String content = chatDetail.isCanReject ? isFreeChat ? "chatClosed:free" : "chatClosed:paid" : "chatClosed";
										CmdMessageSender.sendCmd(chatTargetId, content);
										onChatEnded();
									}

									@Override
									public void onFailure() {
									}
								});
								// The popup is dismissed as soon as the request is sent, without
								// waiting for the server reply.
								chatOverPopup.dismiss();
							}
						});
			}
		};

		setHeader(getResources().getString(R.string.imsys_activity_chat_end_title), getResources().getString(R.string.imsys_activity_chat_end_content),
				R.drawable.kw_common_green_btn_selector, getResources().getString(R.string.end), R.color.white, onClickListener);
	}

	/**
	 * Fills the shared header strip; foreground is a color resource id, resolved here to a color
	 * value.
	 */
	public void setHeader(String title, String content, int background, String buttonText, int foreground, View.OnClickListener onClick) {
		headerTitleTv.setText(title);
		headerContentTv.setText(content);
		headerLayoutBtn.setBackgroundResource(background);
		headerLayoutBtn.setTextColor(getResources().getColor(foreground));
		headerLayoutBtn.setText(buttonText);
		headerLayoutBtn.setOnClickListener(onClick);
	}

	/**
	 * Keeps the popup in chatOverPopup so that a confirm listener can dismiss it; each call
	 * replaces the previous reference.
	 */
	public void showFinishPopup(final boolean freeVisible, final String content, final String ok, final ChatOverPopupWindow.ChatOverListener confirmListener) {
		hideKeyboard();
		chatOverPopup = new ChatOverPopupWindow(ChatActivity.this);
		chatOverPopup.setContent(content);
		chatOverPopup.setFreeVisible(freeVisible);
		chatOverPopup.setOkText(ok);
		chatOverPopup.setConfirmListener(confirmListener);
		chatOverPopup.showAtLocation(actionToolbar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}

	/**
	 * Auto-close UI, used when the countdown ends and when a stored status A is restored; it adds
	 * the list footer and then applies the pro or client variant.
	 */
	private void showChatEndState() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showTimeRemaining(false);
				// 延迟隐藏键盘，因为键盘在加入多个view的时候会弹出
				new Handler().postDelayed(new Runnable() {
					public void run() {
						// Runs 50 ms after the UI change so that the keyboard, which can pop up
						// while views are added, is hidden afterwards.
						hideKeyboard(ChatActivity.this, actionToolbar);
					}
				}, 50);
				// The footer is added for both roles; the paid pro variant removes it again in
				// showProEndState.
				listView.addFooterView(footerView);
				if (isProViewer) {
					showProEndState();
				}
				else {
					showUserEndState();
				}
			}
		});
	}

	/**
	 * A free chat shows the phone-link hint without an evaluate button and a plain completed bar;
	 * a paid chat shows the evaluate button, labelled by comment status, and the donate bar.
	 */
	private void showUserEndState() {
		if (isFreeChat) {
			evaluateButton.setVisibility(View.GONE);
			finishDescView.setText(buildPhoneLink(this, getResources().getString(R.string.imsys_activity_chat_user_auto_hint)),
					TextView.BufferType.SPANNABLE);
		showCompletedBottom(getResources().getString(R.string.imsys_activity_chat_user_auto_bottom_hint));
		}
		else {
			evaluateButton.setVisibility(View.VISIBLE);
			setEvaluateText(isCommented(commentStatus));
			finishDescView.setText(buildPhoneLink(this, getResources().getString(R.string.imsys_activity_chat_byhand_uncmmt_hint)),
					TextView.BufferType.SPANNABLE);
			
			showDonateBottom();
		}
	}

	/**
	 * Only "f", in any case, means not yet commented; null or any other value counts as commented,
	 * so isCommented(null) is true.
	 */
	private boolean isCommented(String status) {
		return !"f".equalsIgnoreCase(status);
	}

	/**
	 * The pro never evaluates, so the header and evaluate button are hidden; a free chat keeps the
	 * footer with a phone hint, a paid chat drops the footer.
	 */
	private void showProEndState() {
		headCompletLayout.setVisibility(View.GONE);
		evaluateButton.setVisibility(View.GONE);
		showCompletedBottom(getResources().getString(R.string.imsys_activity_chat_pro_auto_bottom_hint));
		if (isFreeChat) {
			finishDescView.setText(buildPhoneLink(this, getResources().getString(R.string.imsys_activity_chat_pro_auto_hint)), TextView.BufferType.SPANNABLE);
		}
		else {
			listView.removeFooterView(footerView);
		}
	}

	/**
	 * Manually ended UI, reached after the user's own close, after a restored status H and after a
	 * chatClosed event. The timer is cancelled through the static CountDownHelper.cancelTimer, not
	 * through the instance.
	 */
	private void onChatEnded() {
		showTimeRemaining(false);
		// 取消计时器
		if (countdownTimer != null) {
			CountDownHelper.cancelTimer();
		}

		if (isProViewer) {
			showProBottomHint();
		}
		else {
			showUserCommentState();
		}
	}

	/**
	 * Picks one of four footer texts from commented or not and free or paid; the free variants
	 * also get the "此单免费" phrase highlighted. The donate bar is shown for both.
	 */
	private void showUserCommentState() {
		showDonateBottom();
		evaluateButton.setVisibility(View.VISIBLE);
		listView.addFooterView(footerView);

		SpannableStringBuilder builder = null;
		boolean isCommented = isCommented(commentStatus);

		setEvaluateText(isCommented);

		if (isCommented) {
			if (isFreeChat) {
				String source = getResources().getString(R.string.imsys_activity_chat_byhand_free_cmmt_hint);
				builder = buildPhoneLink(this, source);
				builder = highlightFreeText(builder, source);
			}
			else {
				String source = getResources().getString(R.string.imsys_activity_chat_byhand_cmmt_hint);
				builder = buildPhoneLink(this, source);
			}
		}
		else {
			if (isFreeChat) {
				String source = getResources().getString(R.string.imsys_activity_chat_byhand_free_uncmmt_hint);
				builder = buildPhoneLink(this, source);
				builder = highlightFreeText(builder, source);
			}
			else {
				String source = getResources().getString(R.string.imsys_activity_chat_byhand_uncmmt_hint);
				builder = buildPhoneLink(this, source);
			}
		}

		finishDescView.setText(builder);
	}

	private void setEvaluateText(boolean isCommented) {
		String evaluationText = isCommented ? "查看评价" : "立即去评价";
		evaluateButton.setText(evaluationText);
	}

	/**
	 * The source must contain "此单免费", otherwise start is -1 and setSpan rejects the range. Both
	 * spans cover only that phrase: red text, and 48 px through AbsoluteSizeSpan's pixel
	 * constructor.
	 */
	private SpannableStringBuilder highlightFreeText(SpannableStringBuilder builder, String source) {
		int start = source.indexOf("此单免费");
		int end = start + "此单免费".length();
		builder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		builder.setSpan(new AbsoluteSizeSpan(48), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		return builder;
	}

	/**
	 * Pro side of a manual end: header and footer are removed and only the bottom bar text differs
	 * between free and paid.
	 */
	private void showProBottomHint() {
		headCompletLayout.setVisibility(View.GONE);
		listView.removeFooterView(footerView);
		String proAskingString = getResources().getString(R.string.imsys_activity_chat_user_byhand_bottom_hint);
		showCompletedBottom(isFreeChat ? getResources().getString(R.string.imsys_activity_chat_user_byhand_free_bottom_hint) : proAskingString);
	}

	/**
	 * Both remaining-time views are hidden first, then shown together only when shouldShow is
	 * true.
	 */
	private void showTimeRemaining(boolean shouldShow) {
		timeRemaingImg.setVisibility(View.GONE);
		timeRemainingBtn.setVisibility(View.GONE);
		if(shouldShow){
			timeRemaingImg.setVisibility(View.VISIBLE);
			timeRemainingBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Compares chatDetail.chatStatus case-sensitively against A, H and J, so a lowercase status
	 * from the server is not treated as terminal.
	 */
	private boolean isTerminalStatus(String bzStatus) {
		return chatDetail.chatStatus.equals(STATUS_AUTO_CLOSED) || chatDetail.chatStatus.equals(STATUS_CLOSED) || chatDetail.chatStatus.equals(STATUS_REJECTED);
	}

	/**
	 * Maps a stored terminal status to the UI used when it first happened: H to the manual end UI,
	 * A to the auto-close UI, J to the rejected UI; other values change nothing.
	 */
	private void restoreStatus(String bzStatus) {
		if (STATUS_CLOSED.equalsIgnoreCase(bzStatus)) {
			onChatEnded();
		}
		else if (STATUS_AUTO_CLOSED.equalsIgnoreCase(bzStatus)) {
			showChatEndState();
		}
		else if (STATUS_REJECTED.equalsIgnoreCase(bzStatus)) {
			showRejectedState();
		}
	}

	/**
	 * Runs before chatTargetId is known, so it only prepares views that do not depend on the
	 * conversation: input bar state, recording animation frames, emoji pages, the voice recorder
	 * and the input listeners.
	 */
	protected void initLayout() {
		iv_emoticons_normal.setVisibility(View.VISIBLE);
		iv_emoticons_checked.setVisibility(View.INVISIBLE);
		edittext_layout.setBackgroundResource(R.drawable.input_bar_bg_normal);
		Logger.error(getPageName(), "" + logCounter);

		// 按住说话iv
		recordAnimDrawables = new Drawable[] { getResources().getDrawable(R.drawable.record_animate_01), getResources().getDrawable(R.drawable.record_animate_02),
				getResources().getDrawable(R.drawable.record_animate_03), getResources().getDrawable(R.drawable.record_animate_04),
				getResources().getDrawable(R.drawable.record_animate_05), getResources().getDrawable(R.drawable.record_animate_06),
				getResources().getDrawable(R.drawable.record_animate_07), getResources().getDrawable(R.drawable.record_animate_08),
				getResources().getDrawable(R.drawable.record_animate_09), getResources().getDrawable(R.drawable.record_animate_10),
				getResources().getDrawable(R.drawable.record_animate_11), getResources().getDrawable(R.drawable.record_animate_12),
				getResources().getDrawable(R.drawable.record_animate_13), getResources().getDrawable(R.drawable.record_animate_14), };

		// 表情list
		emojiNames = buildEmojiNames(35);

		// 表情分两页显示
		List<View> expressions = new ArrayList<View>();
		// buildEmojiNames(35) gives ee_1 to ee_35; page 1 shows the first 20 and page 2 the
		// remaining 15, each followed by a delete key.
		View v1 = createExpressionPage(1);
		View v2 = createExpressionPage(2);
		expressions.add(v1);
		expressions.add(v2);

		expressionViewpager.setAdapter(new ExpressionPagerAdapter(expressions));

		edittext_layout.requestFocus();
		// The recorder reports microphone levels to voiceLevelHandler; onPause calls it without a
		// null check, which depends on it being created here.
		voiceRecorder = new VoiceRecorder(voiceLevelHandler);
		buttonPressToSpeak.setOnTouchListener(new VoiceTouchListener());

		// The input bar background reflects focus; clicking the field also closes the emoji and
		// button panels.
		mEditTextContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					edittext_layout.setBackgroundResource(R.drawable.input_bar_bg_active);
				}
				else {
					edittext_layout.setBackgroundResource(R.drawable.input_bar_bg_normal);
				}

			}
		});

		mEditTextContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				edittext_layout.setBackgroundResource(R.drawable.input_bar_bg_active);
				more.setVisibility(View.GONE);
				iv_emoticons_normal.setVisibility(View.VISIBLE);
				iv_emoticons_checked.setVisibility(View.INVISIBLE);
				emojiIconContainer.setVisibility(View.GONE);
				btnContainer.setVisibility(View.GONE);
			}
		});

		mEditTextContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The send button replaces the more button as soon as the text is not blank, so
				// whitespace alone keeps the more button.
				if (!CommonUtils.isBlank(s)) {
					btnMore.setVisibility(View.GONE);
					buttonSend.setVisibility(View.VISIBLE);
				}
				else {
					btnMore.setVisibility(View.VISIBLE);
					buttonSend.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Sets the adapter again with the footer present, as initChatList does, so later
	 * addFooterView calls still work on older platform versions.
	 */
	private void resetAdapter() {
		listView.addFooterView(footerView);
		listView.setAdapter(messageAdapter);
		listView.removeFooterView(footerView);
	}

	/**
	 * Requires chatTargetId and, for groups, the role fields from the order detail. It wires
	 * system services, resets this conversation's unread count, tops up messages from the
	 * database, creates the adapter and footer, and registers the group listener.
	 */
	private void initChatList() {
		iv_emoticons_normal.setOnClickListener(this);
		iv_emoticons_checked.setOnClickListener(this);

		clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Screen-dim wake lock acquired while recording voice and released on key up, cancel or
		// pause.
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");

		// 获取当前conversation对象
		conversation = EMChatManager.getInstance().getConversation(chatTargetId);
		// 把此会话的未读数置为0
		conversation.resetUnreadMsgCount();

		// 内存中的消息不足一页时，从db中多加载一些
		final List<EMMessage> msgs = conversation.getAllMessages();
		int msgCount = msgs != null ? msgs.size() : 0;
		// Example: if memory holds 5 messages and the conversation has 50 in total, the next 20
		// older messages are loaded from before the first one held; with an empty memory list
		// msgId is null.
		if (msgCount < conversation.getAllMsgCount() && msgCount < PAGE_SIZE) {
			String msgId = null;
			if (msgs != null && msgs.size() > 0) {
				msgId = msgs.get(0).getMsgId();
			}
			if (chatType == CHAT_TYPE_SINGLE) {
				conversation.loadMoreMsgFromDB(msgId, PAGE_SIZE);
			}
			else {
				conversation.loadMoreGroupMsgFromDB(msgId, PAGE_SIZE);
			}
		}

		messageAdapter = new MessageAdapter(this, chatTargetId, chatType, selfNickName, selfIcon, peerNickName, peerIcon);

		// Only the client sees the donate entry.
		donateLayout.setVisibility(isProViewer ? View.GONE : View.VISIBLE);

		// The adapter is put in waiting mode only for a pro who has not yet replied.
		messageAdapter.setWaitingReply(isProViewer && isWaitingReply);

		// 为listview添加footer
		footerView = LayoutInflater.from(this).inflate(R.layout.kw_chat_slv_finished_item, null);
		// The footer is inflated once and then added or removed as the end states change.
		finishDescView = (TextView) footerView.findViewById(R.id.chat_finish_desc);	
		finishDescView.setMovementMethod(LinkMovementMethod.getInstance());
		evaluateButton = (Button) footerView.findViewById(R.id.chat_evaluate);
		evaluateButton.setOnClickListener(this);

		listView.addFooterView(footerView);
		
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setAdapter(messageAdapter);
		listView.removeFooterView(footerView);
		listView.setOnScrollListener(new LoadMoreScrollListener());
		messageAdapter.refreshAndSelectLast();

		// Touching the list closes the keyboard and both panels; returning false lets the list
		// still scroll and handle clicks.
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard();
				more.setVisibility(View.GONE);
				iv_emoticons_normal.setVisibility(View.VISIBLE);
				iv_emoticons_checked.setVisibility(View.INVISIBLE);
				emojiIconContainer.setVisibility(View.GONE);
				btnContainer.setVisibility(View.GONE);
				return false;
			}
		});

		// 监听当前会话的群聊解散被T事件
		groupChangeListener = new GroupRemovedListener();
		// Registered for single chats too; it is removed in onDestroy.
		EMGroupManager.getInstance().addGroupChangeListener(groupChangeListener);

		// show forward message if the message is not null
		String forward_msg_id = getIntent().getStringExtra("forward_msg_id");
		// A forwarded message id in the intent is sent again into this conversation as soon as the
		// list is ready.
		if (forward_msg_id != null) {
			// 显示发送要转发的消息
			forwardMessage(forward_msg_id);
		}
	}

	/**
	 * RESULT_FINISH_CHAT is checked first and returns; then the action menu results; then the
	 * RESULT_OK branches, where the last branch refreshes after any other request while the
	 * conversation has messages.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_FINISH_CHAT) {
			setResult(RESULT_OK);
			finish();

			return;
		}

		if (requestCode == REQUEST_ACTION_MENU) { // 长按消息页面
			switch (resultCode) {
			case ACTION_COPY: // 复制消息
				// The position extra defaults to -1 when missing; the copy branch also assumes a
				// text message body.
				EMMessage copyMsg = messageAdapter.getMessage(data.getIntExtra("position", -1));
				clipboardManager.setText(((TextMessageBody) copyMsg.getBody()).getMessage());
				break;
			case ACTION_DELETE: // 删除消息
				EMMessage deleteMsg = messageAdapter.getMessage(data.getIntExtra("position", -1));
				conversation.removeMessage(deleteMsg.getMsgId());
				// After deleting, the item just above the deleted position is selected; with no
				// position extra the count minus one is used.
				messageAdapter.refreshAndSelect(data.getIntExtra("position", messageAdapter.getCount()) - 1);
				break;
			default:
				break;
			}
		}
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_EMPTY_HISTORY) { // 清空消息
				EMChatManager.getInstance().clearConversation(chatTargetId);
				messageAdapter.refresh();
			}
			else if (requestCode == REQUEST_CAMERA) { // 发送照片
				if (cameraPhotoFile != null && cameraPhotoFile.exists()) {
					sendImageMessage(cameraPhotoFile.getAbsolutePath());
				}
			}
			else if (requestCode == REQUEST_VIDEO) { // 发送视频消息
				// The "dur" extra is in milliseconds and is sent in whole seconds: 12500 becomes
				// 12.
				int duration = data.getIntExtra("dur", 0);
				String videoPath = data.getStringExtra("path");
				File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
				Bitmap bitmap = null;
				FileOutputStream fos = null;
				try {
					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
					// If no thumbnail can be made from the video, the app's video icon is written
					// instead; the bitmap is saved as JPEG at quality 100 and recycled once
					// written.
					bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
					if (bitmap == null) {
						EMLog.d("chatactivity", "problem load video thumbnail bitmap,use default icon");
						bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_panel_video_icon);
					}
					fos = new FileOutputStream(file);

					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if (fos != null)
							fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (bitmap != null) {
						bitmap.recycle();
					}

				}
				// Called even if writing the thumbnail failed; sendVideoMessage returns early only
				// when the video file itself is missing.
				sendVideoMessage(videoPath, file.getAbsolutePath(), duration / 1000);

			}
			else if (requestCode == REQUEST_PICK_PHOTO) { // 发送本地图片
				if (data != null) {
					Uri selectedImage = data.getData();
					if (selectedImage != null) {
						sendImageFromUri(selectedImage);
					}

				}
			}
			else if (requestCode == REQUEST_PICK_FILE) { // 发送本地文件
				if (data != null) {
					Uri selectedFile = data.getData();
					if (selectedFile != null) {
						sendFileFromUri(selectedFile);
					}

				}
			}
			else if (requestCode == REQUEST_LOCATION) { // 地图
				double latitude = data.getDoubleExtra("latitude", 0);
				double longitude = data.getDoubleExtra("longitude", 0);
				String locationAddress = data.getStringExtra("address");
				// A location without an address is not sent; the more panel is toggled before
				// sending.
				if (locationAddress != null && !locationAddress.equals("")) {
					more(more);
					sendLocationMessage(latitude, longitude, "", locationAddress);
				}
				else {
					Toast.makeText(this, getResources().getString(R.string.unable_to_get_loaction), Toast.LENGTH_LONG).show();
				}

			}
			else if (requestCode == REQUEST_CODE_5 || requestCode == REQUEST_CODE_6 || requestCode == REQUEST_CODE_7 || requestCode == REQUEST_CODE_8
					|| requestCode == REQUEST_CODE_14 || requestCode == REQUEST_CODE_10) { // 重发消息
				// Every listed code resends the message at pendingMessagePosition.
				resendMessage();

			}
			else if (requestCode == REQUEST_CLIPBOARD_IMAGE) {
				// Only clipboard text carrying IMAGE_PREFIX triggers a send; other text is
				// ignored.
				if (!CommonUtils.isBlank(clipboardManager.getText())) {
					String content = clipboardManager.getText().toString();
					if (content.startsWith(IMAGE_PREFIX)) {
						sendImageMessage(content.replace(IMAGE_PREFIX, ""));
					}
				}
			}
			else if (requestCode == REQUEST_BLACKLIST) { // 移入黑名单
				EMMessage deleteMsg = messageAdapter.getMessage(data.getIntExtra("position", -1));
				addToBlacklist(deleteMsg.getFrom());
			}
			else if (conversation.getMsgCount() > 0) {
				messageAdapter.refresh();
				setResult(RESULT_OK);
			}
			else if (requestCode == REQUEST_GROUP_DETAILS) {
				messageAdapter.refresh();
			}

		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Same close flow as the end header, but this path does not update isFreeChat before
		// calling onChatEnded.
		if (id == R.id.hx_chat_btn) {
			hideKeyboard();
			chatOverPopup = new ChatOverPopupWindow(this);
			chatOverPopup.setConfirmListener(new ChatOverPopupWindow.ChatOverListener() {
				@Override
				public void onConfirm(final boolean freeChecked) {
					updateChatStatus(STATUS_CLOSED, freeChecked, new ChatStatusCallback() {
						@Override
						public void onSuccess() {
							String content = chatDetail.isCanReject ? freeChecked ? "chatClosed:free" : "chatClosed:paid" : "chatClosed";
							CmdMessageSender.sendCmd(chatTargetId, content);
							onChatEnded();
						}

						@Override
						public void onFailure() {
						}
					});

					chatOverPopup.dismiss();
				}
			});
			chatOverPopup.showAtLocation(actionToolbar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
		else if (id == R.id.time_reaming_img) {
			timeRemaingImg.setVisibility(View.GONE);
			timeRemainingBtn.setVisibility(View.VISIBLE);

			// Example: 5,400,000 ms left is 1.5 hours, shown as "1小时"; 1,800,000 ms is 0.5 hours,
			// below 1, so it becomes "30分钟".
			String unit = (int) (countdownTimer.getRemainingMillis() / 1000 / 3600) + "小时";
			if (countdownTimer.getRemainingMillis() / 1000. / 3600 < 1) {
				unit = (int) (countdownTimer.getRemainingMillis() / 1000 / 60) + "分钟";
			}
			timeRemainingBtn.setText(getResources().getString(R.string.chat_time_remaing, unit));
			SlideAnimator.slide(timeRemainingBtn, null, timerWidthPx, 400);
			timerExpanded = true;
		}
		else if (id == R.id.time_remaing_btn) {
			SlideAnimator.slide(timeRemainingBtn, timeRemaingImg, 0, 500);
			timerExpanded = true;
		}
		else if (id == R.id.btn_send) { // 点击发送按钮(发文字和表情)
			String s = mEditTextContent.getText().toString();
			// sendTextMessage ignores an empty string but sends whitespace.
			sendTextMessage(s);

		}
		else if (id == R.id.btn_take_picture) {
			takePhoto();
		}
		else if (id == R.id.btn_donate) {
			openRewardPage();
		}
		else if (id == R.id.btn_picture) {
			showPhotoPopup();
		}
		else if (id == R.id.iv_emoticons_normal) { // 点击显示表情框
			more.setVisibility(View.VISIBLE);
			iv_emoticons_normal.setVisibility(View.INVISIBLE);
			iv_emoticons_checked.setVisibility(View.VISIBLE);
			btnContainer.setVisibility(View.GONE);
			emojiIconContainer.setVisibility(View.VISIBLE);
			hideKeyboard();
		}
		else if (id == R.id.iv_emoticons_checked) { // 点击隐藏表情框
			iv_emoticons_normal.setVisibility(View.VISIBLE);
			iv_emoticons_checked.setVisibility(View.INVISIBLE);
			btnContainer.setVisibility(View.VISIBLE);
			emojiIconContainer.setVisibility(View.GONE);
			more.setVisibility(View.GONE);

		}
		else if (id == R.id.btn_file) { // 点击文件图标
			pickFile();
		}
		else if (id == R.id.chat_evaluate) { // 跳转到评价界面
			// Builds an Order from the cached chat fields, opens the order detail page for
			// evaluation and closes this chat.
			Order order = new Order();
			order.type = "ask";
			order.proIcon = peerIcon;
			order.proNickName = peerNickName;
			order.createTime = createTime;
			order.obId = orderId;
			order.clientId = selfUid;
			order.proId = peerUid;
			Order.Detail detail = new Order().new Detail();
			detail.content = orderContent;
			detail.bzSta = chatStatus;
			detail.commentSta = commentStatus;
			detail.proPrice = proPrice;
			if (isPriceAdjusted) {
				if (isFreeChat) {
					detail.subtotal = subtotal;
				}
				else {
					// A paid, adjusted price is proPrice minus couponPrice clamped at zero: 50
					// minus 60 gives -10, which is replaced with "0.0".
					detail.subtotal = DecimalMath.subtract(proPrice, couponPrice);
					BigDecimal a = new BigDecimal(detail.subtotal);
					if (a.compareTo(new BigDecimal("0.0")) < 0) {
						detail.subtotal = "0.0";
					}
				}
			}
			else {
				detail.subtotal = subtotal;
			}
			detail.couponPrice = couponPrice;
			detail.bzStaDesc = statusDesc;
			detail.groupId = groupId;
			detail.fraction = fraction;
			detail.commentContent = commentContent;
			order.data = detail;
			JApplication.getServiceManager().getService(OrderService.class).openServerOrderDetail(this, order);
			finish();
		}
	}

	/**
	 * Posted through EventBus and handled on the main thread by onEventMainThread; the status
	 * strings used are chatClosed, chatClosed:free, chatClosed:paid, chatStarted and chatRejected,
	 * and getRejectMessage is read only for chatRejected.
	 */
	public interface ChatStatusEvent {
		String getChatStatus();

		EMMessage getRejectMessage();
	}

	/**
	 * Handled by onEvent(ChatStartEvent); only a true isStarted triggers the live transition.
	 */
	public interface ChatStartEvent {
		boolean isStarted();
	}

	/**
	 * A new message belongs to this screen when its group target (group chat) or sender (single
	 * chat) equals chatTargetId; those refresh the list and are marked received, others go to the
	 * notifier. Acks only reload the list without moving the selection.
	 */
	@Override
	public void onEvent(EMNotifierEvent event) {
		EMMessage eMMessage;
		switch (event.getEvent()) {
			case EventNewMessage:
				eMMessage = (EMMessage) event.getData();
				postMsgSysRefresh();
				if ((eMMessage.getChatType() == EMMessage.ChatType.GroupChat ? eMMessage.getTo() : eMMessage.getFrom()).equals(getPeerId())) {
					refreshMessages();
					ImComponent.getInstance().getMessageModule().handleReceived(eMMessage);
				}
				else {
					ImComponent.getInstance().getMessageModule().handleNotify(eMMessage);
				}
				break;
			case EventDeliveryAck:
				eMMessage = (EMMessage) event.getData();
				reloadMessages();
				break;
			case EventReadAck:
				eMMessage = (EMMessage) event.getData();
				reloadMessages();
				break;
			case EventOfflineMessage:
				reloadMessages();
				break;
			default:
				break;
		}
	}

	/**
	 * Both helpers post to the UI thread and do nothing before the adapter exists; this one also
	 * scrolls to the newest message, reloadMessages keeps the position.
	 */
	private void refreshMessages() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (messageAdapter != null)
					messageAdapter.refreshAndSelectLast();
			}
		});
	}

	private void reloadMessages() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (messageAdapter != null)
					messageAdapter.refresh();
			}
		});
	}

	/**
	 * 拍照
	 */
	public void takePhoto() {
		// The file name is the current username plus the time in milliseconds with .jpg; the
		// REQUEST_CAMERA result sends it.
		if (!ChatUtils.isSdCardMounted()) {
			String st1 = getResources().getString(R.string.sd_card_does_not_exist);
			Toast.makeText(getApplicationContext(), st1, Toast.LENGTH_SHORT).show();
			return;
		}
		cameraPhotoFile = new File(PathUtil.getInstance().getImagePath(), JApplication.getInstance().getUsername() + System.currentTimeMillis() + ".jpg");
		cameraPhotoFile.getParentFile().mkdirs();
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraPhotoFile)), REQUEST_CAMERA);
	}

	/**
	 * 文件选择器
	 */
	private void pickFile() {
		// Below API 19 any openable file type can be chosen; from 19 on the picker is limited to
		// the images store, whose content URIs sendFileFromUri resolves through the DATA column.
		Intent intent;
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("*/*");
			intent.addCategory(Intent.CATEGORY_OPENABLE);
		}
		else {
			intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, REQUEST_PICK_FILE);
	}

	public void openRewardPage() {
		// The reward page needs both uids and the order id; a single chat never loads them, so
		// there the toast is shown instead.
		if (selfUid == 0 || peerUid == 0 || CommonUtils.isBlank(orderId)) {
			ToastHelper.showShort("功能出问题了，请退出重试");
			return;
		}

		WebViewService webViewService = JApplication.getServiceManager().getService(WebViewService.class);
		WebViewService.WebViewRequest request = new WebViewService.WebViewRequest();
		// The host comes from the "hlhx.web.host" system property with a built-in default; the
		// path carries self uid, peer uid, "ask" and the order id.
		request.url = System.getProperty("hlhx.web.host", "http://m.reward.example") + "/h5/share.html#/reward-money" + "/" + selfUid + "/" + peerUid + "/ask" + "/" + orderId;
		webViewService.openCloseableUrl(this, request);
	}

	/**
	 * 显示选择照片弹出框
	 */
	public void showPhotoPopup() {
		// Either button starts its picker and the popup is dismissed in both cases.
		photoPopup = new PhotoSelectPopup(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.btn_pick_photo) {
					pickPhoto();
				}
				else if (v.getId() == R.id.btn_take_photo) {
					takePhoto();
				}
				photoPopup.dismiss();
			}
		});

		photoPopup.showAtLocation(listView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 本地图片
	 */
	public void pickPhoto() {
		Intent intent;
		// Below API 19 the generic content picker filtered to images; from 19 on the media store
		// image picker.
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		}
		else {
			intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, REQUEST_PICK_PHOTO);
	}

	/**
	 * 发送文字消息
	 * 
	 * @param content
	 */
	private void sendTextMessage(String content) {
		// The message is addressed to chatTargetId, appended to the conversation and shown; the
		// input is cleared, the message list elsewhere is told to reload, and RESULT_OK tells the
		// caller the conversation changed.
		if (content.length() > 0) {
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			if (chatType == CHAT_TYPE_GROUP) {
				message.setChatType(EMMessage.ChatType.GroupChat);
			}
			TextMessageBody txtBody = new TextMessageBody(content);
			message.addBody(txtBody);
			message.setReceipt(chatTargetId);
			conversation.addMessage(message);
			messageAdapter.refreshAndSelectLast();
			mEditTextContent.setText("");
			postMsgSysRefresh();
			// Tells the caller the conversation changed.
			setResult(RESULT_OK);
		}
	}

	/**
	 * 发送语音消息
	 * 
	 * @param filePath
	 * @param fileName
	 * @param length
	 * @param isResend
	 */
	private void sendVoiceMessage(String filePath, String fileName, String length, boolean isResend) {
		// The length string is parsed as an integer; a non-numeric value throws inside the try and
		// the message is not added.
		if (!(new File(filePath).exists())) {
			return;
		}
		try {
			final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
			if (chatType == CHAT_TYPE_GROUP) {
				message.setChatType(EMMessage.ChatType.GroupChat);
			}
			message.setReceipt(chatTargetId);
			int len = Integer.parseInt(length);
			VoiceMessageBody body = new VoiceMessageBody(new File(filePath), len);
			message.addBody(body);

			conversation.addMessage(message);
			messageAdapter.refreshAndSelectLast();
			setResult(RESULT_OK);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送图片
	 * 
	 * @param filePath
	 */
	private void sendImageMessage(String filePath) {
		// Unlike text and voice, image, video, location and file sends call resetAdapter before
		// selecting the new last item.
		final String receipt = chatTargetId;
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
		if (chatType == CHAT_TYPE_GROUP) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		message.setReceipt(receipt);
		ImageMessageBody body = new ImageMessageBody(new File(filePath));
		message.addBody(body);
		conversation.addMessage(message);

		resetAdapter();
		messageAdapter.refreshAndSelectLast();
		setResult(RESULT_OK);
	}

	/**
	 * 发送视频消息
	 */
	private void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
		// videoLength is in seconds and the body also records the video file size in bytes.
		File videoFile = new File(videoPath);
		if (!videoFile.exists()) {
			return;
		}
		try {
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VIDEO);
			if (chatType == CHAT_TYPE_GROUP) {
				message.setChatType(EMMessage.ChatType.GroupChat);
			}
			message.setReceipt(chatTargetId);
			VideoMessageBody body = new VideoMessageBody(videoFile, thumbPath, videoLength, videoFile.length());
			message.addBody(body);

			conversation.addMessage(message);
			resetAdapter();

			messageAdapter.refreshAndSelectLast();
			setResult(RESULT_OK);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据uri发送图片
	 * 
	 * @param uri
	 */
	private void sendImageFromUri(Uri uri) {
		// A content query supplies the DATA column path, where the literal string "null" is
		// treated as missing; when the query returns no cursor, the URI path is tried as a plain
		// file.
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		String st8 = getResources().getString(R.string.cant_find_pictures);
		if (cursor != null) {
			cursor.moveToFirst();
			String picturePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			cursor.close();
			if (picturePath != null && !picturePath.equals("null")) {
				sendImageMessage(picturePath);
			}
			else {
				Toast toast = Toast.makeText(this, st8, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
		else {
			File file = new File(uri.getPath());
			if (!file.exists()) {
				Toast toast = Toast.makeText(this, st8, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			else {
				sendImageMessage(file.getAbsolutePath());
			}
		}
	}

	/**
	 * 发送位置信息
	 * 
	 * @param latitude
	 * @param longitude
	 * @param imagePath
	 * @param locationAddress
	 */
	private void sendLocationMessage(double latitude, double longitude, String imagePath, String locationAddress) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.LOCATION);
		if (chatType == CHAT_TYPE_GROUP)
			message.setChatType(EMMessage.ChatType.GroupChat);
		LocationMessageBody locBody = new LocationMessageBody(locationAddress, latitude, longitude);
		message.addBody(locBody);
		message.setReceipt(chatTargetId);
		conversation.addMessage(message);
		resetAdapter();
		messageAdapter.refreshAndSelectLast();
		setResult(RESULT_OK);
	}

	/**
	 * 发送文件
	 * 
	 * @param uri
	 */
	private void sendFileFromUri(Uri uri) {
		// Content URIs are resolved through the DATA column, file URIs use their path, and any
		// other scheme leaves the path null and ends in the "does not exist" toast.
		String filePath = null;

		if ("content".equalsIgnoreCase(uri.getScheme())) {
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = null;
			try {
				cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				if (cursor.moveToFirst()) {
					filePath = cursor.getString(column_index);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

		}
		else if ("file".equalsIgnoreCase(uri.getScheme())) {
			filePath = uri.getPath();
		}
		File file = filePath != null ? new File(filePath) : null;
		if (file == null || !file.exists()) {
			String st7 = getResources().getString(R.string.File_does_not_exist);
			Toast.makeText(getApplicationContext(), st7, Toast.LENGTH_SHORT).show();
			return;
		}
		// The limit is 10 × 1024 × 1024 = 10,485,760 bytes; a file of exactly that size still
		// passes.
		if (file.length() > 10 * 1024 * 1024) {
			String st6 = getResources().getString(R.string.The_file_is_not_greater_than_10_m);
			Toast.makeText(getApplicationContext(), st6, Toast.LENGTH_SHORT).show();
			return;
		}

		// 创建一个文件消息
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.FILE);
		// 如果是群聊，设置chattype,默认是单聊
		if (chatType == CHAT_TYPE_GROUP)
			message.setChatType(EMMessage.ChatType.GroupChat);
		message.setReceipt(chatTargetId);
		// add message body
		NormalFileMessageBody body = new NormalFileMessageBody(new File(filePath));
		message.addBody(body);
		conversation.addMessage(message);
		resetAdapter();
		messageAdapter.refreshAndSelectLast();
		setResult(RESULT_OK);

	}

	/**
	 * 重发消息
	 */
	private void resendMessage() {
		// Resets the message at pendingMessagePosition to CREATE and reselects it so the adapter
		// treats it as newly created.
		EMMessage msg = null;
		msg = conversation.getMessage(pendingMessagePosition);
		msg.status = EMMessage.Status.CREATE;
		messageAdapter.refreshAndSelect(pendingMessagePosition);
	}

	/**
	 * 切换到语音
	 * 
	 * @param view
	 */
	public void setModeVoice(View view) {
		// Voice mode hides the text field and shows the hold-to-talk button together with the
		// keyboard switch; the emoji panel is closed.
		hideKeyboard();
		edittext_layout.setVisibility(View.GONE);
		more.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		buttonSetModeKeyboard.setVisibility(View.VISIBLE);
		buttonSend.setVisibility(View.GONE);
		btnMore.setVisibility(View.VISIBLE);
		buttonPressToSpeak.setVisibility(View.VISIBLE);
		iv_emoticons_normal.setVisibility(View.VISIBLE);
		iv_emoticons_checked.setVisibility(View.INVISIBLE);
		btnContainer.setVisibility(View.VISIBLE);
		emojiIconContainer.setVisibility(View.GONE);

	}

	/**
	 * 切换到键盘
	 * 
	 * @param view
	 */
	public void setModeKeyboard(View view) {
		// Returning to keyboard mode restores send or more depending on whether the field already
		// holds text.
		edittext_layout.setVisibility(View.VISIBLE);
		more.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		buttonSetModeVoice.setVisibility(View.VISIBLE);
		mEditTextContent.requestFocus();
		buttonPressToSpeak.setVisibility(View.GONE);
		//for edittext with text on display
		if (CommonUtils.isBlank(mEditTextContent.getText())) {
			btnMore.setVisibility(View.VISIBLE);
			buttonSend.setVisibility(View.GONE);
		}
		else {
			btnMore.setVisibility(View.GONE);
			buttonSend.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 点击清空聊天记录
	 * 
	 * @param view
	 */
	public void emptyHistory(View view) {
		// Opens the confirm dialog; the conversation is cleared only if it returns RESULT_OK for
		// REQUEST_EMPTY_HISTORY.
		String st5 = getResources().getString(R.string.Whether_to_empty_all_chats);
		startActivityForResult(new Intent(this, AlertDialog.class).putExtra("titleIsCancel", true).putExtra("msg", st5).putExtra("cancel", true),
				REQUEST_EMPTY_HISTORY);

	}

	/**
	 * 点击进入群组详情
	 * 
	 * @param view
	 */
	public void toGroupDetails(View view) {
		// With a known group nothing further happens here.
		if (currentGroup == null) {
			Toast.makeText(getApplicationContext(), R.string.gorup_not_found, Toast.LENGTH_SHORT).show();
			return;
		}
	}

	/**
	 * 显示或隐藏图标按钮页
	 * 
	 * @param view
	 */
	public void more(View view) {
		// Three cases: panel hidden opens it on the button page; panel showing emoji switches to
		// the button page; panel showing buttons closes it.
		if (more.getVisibility() == View.GONE) {
			System.out.println("more gone");
			hideKeyboard();
			more.setVisibility(View.VISIBLE);
			btnContainer.setVisibility(View.VISIBLE);
			emojiIconContainer.setVisibility(View.GONE);
		}
		else {
			if (emojiIconContainer.getVisibility() == View.VISIBLE) {
				emojiIconContainer.setVisibility(View.GONE);
				btnContainer.setVisibility(View.VISIBLE);
				iv_emoticons_normal.setVisibility(View.VISIBLE);
				iv_emoticons_checked.setVisibility(View.INVISIBLE);
			}
			else {
				more.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * 点击输入框,定位最底部的消息
	 * 
	 * @param v
	 */
	public void editClick(View v) {
		// Jumps to the last list row and closes the panel if it is open.
		listView.setSelection(listView.getCount() - 1);
		if (more.getVisibility() == View.VISIBLE) {
			more.setVisibility(View.GONE);
			iv_emoticons_normal.setVisibility(View.VISIBLE);
			iv_emoticons_checked.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * 按住说话
	 * 
	 */
	class VoiceTouchListener implements View.OnTouchListener {
		/**
		 * Press starts recording and holds the wake lock; dragging above the button, where y is
		 * below 0, switches the hint to release-to-cancel; release above the button discards,
		 * release on it stops and sends.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (!ChatUtils.isSdCardMounted()) {
						String st4 = getResources().getString(R.string.Send_voice_need_sdcard_support);
						Toast.makeText(ChatActivity.this, st4, Toast.LENGTH_SHORT).show();
						return false;
					}

					try {
						v.setPressed(true);
						wakeLock.acquire();
						if (AudioPlayer.isPlaying)
							AudioPlayer.instance.stop();
						recordingContainer.setVisibility(View.VISIBLE);
						recordingHint.setText(getString(R.string.move_up_to_cancel));
						recordingHint.setBackgroundColor(Color.TRANSPARENT);
						voiceRecorder.startRecording(null, chatTargetId, getApplicationContext());
					} catch (Exception e) {
						e.printStackTrace();
						v.setPressed(false);
						if (wakeLock.isHeld())
							wakeLock.release();
						if (voiceRecorder != null)
							voiceRecorder.discardRecording();
						recordingContainer.setVisibility(View.INVISIBLE);
						Toast.makeText(ChatActivity.this, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
						return false;
					}

					return true;
				case MotionEvent.ACTION_MOVE: {
					if (event.getY() < 0) {
						recordingHint.setText(getString(R.string.release_to_cancel));
						recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
					}
					else {
						recordingHint.setText(getString(R.string.move_up_to_cancel));
						recordingHint.setBackgroundColor(Color.TRANSPARENT);
					}
					return true;
				}
				case MotionEvent.ACTION_UP:
					v.setPressed(false);
					recordingContainer.setVisibility(View.INVISIBLE);
					if (wakeLock.isHeld())
						wakeLock.release();
					if (event.getY() < 0) {
						// discard the recorded audio.
						voiceRecorder.discardRecording();

					}
					else {
						// stop recording and send voice file
						String st1 = getResources().getString(R.string.Recording_without_permission);
						String st2 = getResources().getString(R.string.The_recording_time_is_too_short);
						String st3 = getResources().getString(R.string.send_failure_please);
						try {
							// A positive length is sent as a voice message; the value checked next
							// gets the permission toast, and any other value the too-short toast.
							int length = voiceRecorder.stopRecoding();
							if (length > 0) {
								sendVoiceMessage(voiceRecorder.getVoiceFilePath(), voiceRecorder.getVoiceFileName(chatTargetId), Integer.toString(length), false);
							}
							else if (length == -1011) { // 没有录音权限
								Toast.makeText(getApplicationContext(), st1, Toast.LENGTH_SHORT).show();
							}
							else {
								Toast.makeText(getApplicationContext(), st2, Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(ChatActivity.this, st3, Toast.LENGTH_SHORT).show();
						}

					}
					return true;
				// Any other action, such as a cancel, discards the recording and releases the
				// wake lock.
				default:
					recordingContainer.setVisibility(View.INVISIBLE);
					if (wakeLock.isHeld())
						wakeLock.release();
					if (voiceRecorder != null)
						voiceRecorder.discardRecording();
					return false;
			}
		}
	}

	/**
	 * 获取表情的gridview的子view
	 * @param i
	 * @return
	 */
	private View createExpressionPage(int i) {
		// Fills one grid page with emoji names plus a delete key. Tapping an emoji reads the
		// SmileUtils static field of that name by reflection and appends its smiley text; the
		// delete key removes either a whole bracketed emoji token or one character before the
		// cursor.
		View view = View.inflate(this, R.layout.expression_gridview, null);
		ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
		List<String> list = new ArrayList<String>();
		if (i == 1) {
			List<String> list1 = emojiNames.subList(0, 20);
			list.addAll(list1);
		}
		else if (i == 2) {
			List<String> list2 = emojiNames.subList(20, emojiNames.size());
			list.addAll(list2);
		}
		list.add("delete_expression");
		final ExpressionGridAdapter expressionAdapter = new ExpressionGridAdapter(ChatActivity.this, 1, list);
		gv.setAdapter(expressionAdapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Emoji input only works while the text field is shown, that is while the
				// switch-to-keyboard button is hidden.
				String filename = (String) expressionAdapter.getItem(position);
				try {
					// 文字输入框可见时，才可输入表情
					// 按住说话可见，不让输入表情
					if (buttonSetModeKeyboard.getVisibility() != View.VISIBLE) {

						if (filename != "delete_expression") { // 不是删除键，显示表情
							// 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
							Class<?> clazz = Class.forName("com.yc.mob.hlhx.imsys.chatuidemo.utils.SmileUtils");
							Field field = clazz.getField(filename);
							mEditTextContent.append(SmileUtils.getSmiledText(ChatActivity.this, (String) field.get(null)));
						}
						else { // 删除文字或者表情
							if (!CommonUtils.isBlank(mEditTextContent.getText())) {
								int selectionStart = mEditTextContent.getSelectionStart();// 获取光标的位置
								// Example: text "ab[xy" with the cursor at 5: the last "[" is at
								// 2, "[xy" is not a SmileUtils key, so only "y" is deleted; had it
								// been a key, characters 2 to 5 would go.
								if (selectionStart > 0) {
									String body = mEditTextContent.getText().toString().substring(0, selectionStart);
									int lastIndexOf = body.lastIndexOf("[");// 获取最后一个表情的位置
									if (lastIndexOf != -1) {
										CharSequence cs = body.substring(lastIndexOf, selectionStart);
										if (SmileUtils.containsKey(cs.toString()))
											mEditTextContent.getEditableText().delete(lastIndexOf, selectionStart);
										else
											mEditTextContent.getEditableText().delete(selectionStart - 1, selectionStart);
									}
									else {
										mEditTextContent.getEditableText().delete(selectionStart - 1, selectionStart);
									}
								}
							}
						}
					}

				} catch (Exception e) {
					Logger.error(getPageName(), e.getMessage());
				}

			}
		});
		return view;
	}

	/**
	 * 获取表情列表
	 * 
	 * @return
	 */
	public List<String> buildEmojiNames(int num) {
		// Example: num 3 gives ee_1, ee_2, ee_3; each name must match a public static field in
		// SmileUtils for the tap handler to find it.
		List<String> emojiNames = new ArrayList<String>();
		for (int i = 1; i <= num; i++) {
			emojiNames.add("ee_" + i);
		}
		return emojiNames;
	}

	@Override
	protected void onDestroy() {
		// Cancels the shared countdown and removes the group and EventBus registrations; EventBus
		// stays registered through onStop, so status events still reach a stopped screen.
		super.onDestroy();
		CountDownHelper.cancelTimer();
		instance = null;
		if (groupChangeListener != null) {
			EMGroupManager.getInstance().removeGroupChangeListener(groupChangeListener);
		}

		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	protected void onResume() {
		Log.i("ChatActivity", "onResume");
		// The SDK listener and the observer are registered here and dropped in onStop, so message
		// events are only handled while the screen is visible; EventBus registration is done once
		// and kept until onDestroy.
		super.onResume();
		if (messageAdapter != null) {
			messageAdapter.refresh();
		}
		((ActivityObserver) ActivityObserver.getInstance()).register(this);
		EMChatManager.getInstance()
				.registerEventListener(this,
						new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventDeliveryAck, EMNotifierEvent.Event.EventReadAck });
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		ImComponent.getInstance().getMessageModule().sync();
	}

	@Override
	protected void onStop() {
		Log.i("ChatActivity", "onStop");
		// Leaving the screen posts an unread event with count 0 for the "MsgSys" tab, marking it
		// read.
		EMChatManager.getInstance().unregisterEventListener(this);
		((ActivityObserver) ActivityObserver.getInstance()).unregister(this);
		EventBus.getDefault().post(new MainActivity.UnreadEvent() {
			@Override
			public int getCount() {
				return 0;
			}

			@Override
			public String getTabTag() {
				return "MsgSys";
			}

			@Override
			public boolean isRead() {
				return true;
			}
		});
		super.onStop();
	}

	@Override
	protected void onPause() {
		// Pausing releases the wake lock, stops voice playback and discards a recording in
		// progress; any exception from the recorder is ignored.
		super.onPause();
		if (wakeLock != null && wakeLock.isHeld())
			wakeLock.release();
		if (AudioPlayer.isPlaying && AudioPlayer.instance != null)
			AudioPlayer.instance.stop();
		try {
			if (voiceRecorder.isRecording()) {
				voiceRecorder.discardRecording();
				recordingContainer.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 隐藏软键盘
	 */
	private void hideKeyboard() {
		// Skipped when the window's soft input mode is hidden; it also needs a focused view and
		// inputMethodManager, which is null until initChatList.
		if (ChatActivity.this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (ChatActivity.this.getCurrentFocus() != null && inputMethodManager != null)
				inputMethodManager.hideSoftInputFromWindow(ChatActivity.this.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 移入黑名单
	 * 
	 * @param userName
	 */
	private void addToBlacklist(final String userName) {
		// The SDK call runs on a new thread; the dialog is dismissed and a toast shown on the UI
		// thread on both success and failure.
		final ProgressDialog pd = new ProgressDialog(this);
		String st1 = getString(R.string.Is_moved_into_blacklist);
		pd.setMessage(st1);
		pd.setCanceledOnTouchOutside(false);
		pd.show();

		new Thread(new Runnable() {
			public void run() {
				try {
					EMContactManager.getInstance().addUserToBlackList(userName, false);
					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							Toast.makeText(getApplicationContext(), R.string.Move_into_blacklist_success, Toast.LENGTH_SHORT).show();
						}
					});
				} catch (EaseMobException e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							Toast.makeText(getApplicationContext(), R.string.Move_into_blacklist_failure, Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();

	}

	@Override
	public void onBackPressed() {
		// An open panel is closed first; only a second back press leaves the screen.
		if (more.getVisibility() == View.VISIBLE) {
			more.setVisibility(View.GONE);
			iv_emoticons_normal.setVisibility(View.VISIBLE);
			iv_emoticons_checked.setVisibility(View.INVISIBLE);
		}
		else {
			super.onBackPressed();
		}

	}

	/**
	 * 监听群组解散或者T事件
	 * 
	 */
	class GroupRemovedListener extends GroupReomveListener {
		/**
		 * Group callbacks are posted to the UI thread; the screen closes only when the removed or
		 * destroyed group is the one shown here.
		 */
		@Override
		public void onUserRemoved(final String groupId, String groupName) {
			runOnUiThread(new Runnable() {
				private String	tip	= getResources().getString(R.string.you_are_group);

				@Override
				public void run() {
					if (chatTargetId.equals(groupId)) {
						Toast.makeText(ChatActivity.this, tip, Toast.LENGTH_LONG).show();
						finish();
					}
				}
			});
		}

		@Override
		public void onGroupDestroy(final String groupId, String groupName) {
			// 群组解散正好在此页面，提示群组被解散，并finish此页面
			runOnUiThread(new Runnable() {
				private String	tip	= getResources().getString(R.string.the_current_group);

				@Override
				public void run() {
					if (chatTargetId.equals(groupId)) {
						Toast.makeText(ChatActivity.this, tip, Toast.LENGTH_LONG).show();
						finish();
					}
				}
			});
		}

	}

	/**
	 * Only an intent for the same userId is handled in place; any other chat target makes this
	 * screen finish and restart with the new intent, so a single chat screen exists.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// 点击notification bar进入聊天页面，保证只有一个聊天页面
		String userId = intent.getStringExtra("userId");
		if (chatTargetId.equals(userId)) {
			super.onNewIntent(intent);
		}
		else {
			finish();
			startActivity(intent);
		}

	}

	/**
	 * 转发消息
	 * 
	 * @param msgId
	 */
	protected void forwardMessage(String msgId) {
		// Only text and image messages are forwarded; other types are ignored. An image whose
		// local file is gone is sent from its thumbnail path.
		EMMessage msg = null;
		msg = EMChatManager.getInstance().getMessage(msgId);
		EMMessage.Type type = msg.getType();

		switch (type) {
			case TXT:
				// 获取消息内容，发送消息
				String content = ((TextMessageBody) msg.getBody()).getMessage();
				sendTextMessage(content);
				break;
			case IMAGE:
				// 发送图片
				String filePath = ((ImageMessageBody) msg.getBody()).getLocalUrl();
				if (filePath != null) {
					File file = new File(filePath);
					if (!file.exists()) {
						// 不存在大图发送缩略图
						filePath = com.yc.mob.hlhx.imsys.chatuidemo.utils.ImagePathUtil.getThumbnailPath(filePath);
					}
					sendImageMessage(filePath);
				}
				break;
			default:
				break;
		}

	}

	public String getPeerId() {
		return chatTargetId;
	}

	public ListView getListView() {
		return listView;
	}

	/**
	 * A closed status marks the price as adjusted, sets free from the ":free" suffix with subtotal
	 * "0.00" or proPrice, resets the comment status to not commented and shows the manual end UI.
	 * chatStarted shows the timer icon and refetches the duration to start a new countdown;
	 * chatRejected reads the reason and shows the rejected UI.
	 */
	public void onEventMainThread(ChatActivity.ChatStatusEvent event) {
		String status = event.getChatStatus();
		if (isClosedStatus(status)) {
			isPriceAdjusted = true;
			isFreeChat = "chatClosed:free".equalsIgnoreCase(status) ? true : false;
			if (isFreeChat) {
				statusDesc = "待评价(免单)";
				subtotal = "0.00";
			}
			else {
				statusDesc = "待评价";
				subtotal = proPrice;
			}
			commentStatus = "f";
			onChatEnded();
			Date date = new Date();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss ");
			// createTime becomes the local time of the close and is passed to the evaluation page
			// through the Order.
			createTime = df.format(date);
			chatStatus = STATUS_CLOSED;
		}
		else if ("chatStarted".equalsIgnoreCase(status)) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
				timeRemaingImg.setVisibility(View.VISIBLE);
				}
			});
			// Without an order id, as in a single chat, the icon is shown but no countdown starts.
			if (!TextUtils.isEmpty(orderId)) {
			ApiClient.getInstance().askApi.getAskDetail(orderId, new retrofit.Callback<ChatDetailResponse>() {
				@Override
				public void success(ChatDetailResponse chatDetailResponse, Response response) {
					if (chatDetailResponse != null && chatDetailResponse.re != null) {
							countdownTimer = CountDownHelper.create(chatDetailResponse.re.liveDuration);
						startCountdown();
							countdownTimer.start();
					}
				}
	
				@Override
				public void failure(RetrofitError error) {
	
				}
			});
			}
		}
		else if ("chatRejected".equalsIgnoreCase(status)) {
			setRejectContent(event.getRejectMessage());
			showRejectedState();
		}
	}

	private void setRejectContent(EMMessage eMMessage) {
		try {
			// If the attribute is missing, the exception is logged and the previous rejectContent
			// stays.
			rejectContent = eMMessage.getStringAttribute("content");
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Matches the three close variants regardless of case.
	 */
	private boolean isClosedStatus(String status) {
		return "chatClosed".equalsIgnoreCase(status) || "chatClosed:free".equalsIgnoreCase(status) || "chatClosed:paid".equalsIgnoreCase(status);
	}

	/**
	 * Each call inflates and appends a new donate bar showing the peer's 48 dp avatar; tapping the
	 * avatar opens the peer profile. The input bar is hidden and the bar added only after 400 ms.
	 */
	private void showDonateBottom() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final View v = LayoutInflater.from(ChatActivity.this).inflate(R.layout.chat_donate_bottom, null);
				v.findViewById(R.id.donate_btn).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						isDonating = true;
						openRewardPage();
					}
				});
				int size = JApplication.getServiceManager().dpToPx(48.0F);
				ImageLoaderHelper.displayImage(((ImageView) v.findViewById(R.id.iv_userhead)), peerIcon, size, size, R.drawable.kw_common_util_avatar_default);
				v.findViewById(R.id.iv_userhead).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						userProfileService.openExpertDetail(ChatActivity.this, userSession.getCurrentUser().uId, peerUid);
					}
				});

				hideKeyboard();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						mBarBottom.setVisibility(View.GONE);
						bottomContainer.addView(v, params);
					}
				}, 400);
			}
		});
	}

	/**
	 * Replaces the input bar with a completed bar showing tipStr, also added 400 ms later; each
	 * call appends another bar.
	 */
	private void showCompletedBottom(final String tipStr) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final View v = LayoutInflater.from(ChatActivity.this).inflate(R.layout.chat_complete_bottom, null);
				TextView tv = (TextView) v.findViewById(R.id.tv_complted);

				tv.setText(tipStr);

				hideKeyboard();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mBarBottom.setVisibility(View.GONE);
						bottomContainer.addView(v);
					}
				}, 400);
			}
		});
	}

	/**
	 * Switches the order to L; on success it refetches the live duration and starts the countdown,
	 * the pro notifies the peer with a chatStarted cmd, and the header and timer views are updated
	 * on the UI thread.
	 */
	public void onEvent(ChatActivity.ChatStartEvent event) {
		if (event.isStarted()) {
			updateChatStatus(STATUS_LIVE, false, new ChatStatusCallback() {
				@Override
				public void onSuccess() {
					// Cleared before the UI runnable, so a pro always gets the end header after a
					// successful start.
					isWaitingReply = false;

					// 修改服务时长
					ApiClient.getInstance().askApi.getAskDetail(orderId, new retrofit.Callback<ChatDetailResponse>() {
						@Override
						public void success(ChatDetailResponse chatDetailResponse, Response response) {
							if (chatDetailResponse != null && chatDetailResponse.re != null) {
								countdownTimer = CountDownHelper.create(chatDetailResponse.re.liveDuration);
								startCountdown();
								countdownTimer.start();
							}
						}

						@Override
						public void failure(RetrofitError error) {

						}
					});

					if (isProViewer) {
						CmdMessageSender.sendCmd(chatTargetId, "chatStarted");
					}

					// The network callback may not run on the UI thread, so the view changes are
					// posted.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// 显示结束咨询按钮
							if (isProViewer && !isWaitingReply) {
								headCompletLayout.setVisibility(View.VISIBLE);
								mEditTextContent.setHint("");
								showEndHeader();
							}
							else {
								headCompletLayout.setVisibility(View.GONE);
							}

							timeRemainingBtn.setVisibility(View.VISIBLE);
							timeRemaingImg.setVisibility(View.VISIBLE);
						}
					});
				}

				@Override
				public void onFailure() {

				}
			});
		}
	}

	/**
	 * Sends the status change as query parameters. Example: a free close sends bz_sta H, ma_id,
	 * accnt_to C; a paid close sends accnt_to P; any other status omits accnt_to. A non-blank
	 * rejectContent is always included.
	 */
	private void updateChatStatus(String chatStatus, boolean freeChecked, final ChatStatusCallback callback) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("bz_sta", chatStatus);
		parameters.put("ma_id", orderId);
		if (STATUS_CLOSED.equalsIgnoreCase(chatStatus)) {
			parameters.put("accnt_to", freeChecked ? STATUS_ACCEPTED : STATUS_PAID);
		}
		if (!CommonUtils.isBlank(rejectContent)) {
			parameters.put("reject_content", rejectContent);
		}

		retrofit.Callback<BaseResponse> cb = new retrofit.Callback<BaseResponse>() {
			@Override
			public void success(BaseResponse baseResponse, Response response) {
				// The caller's callback receives only success or failure, not the response body.
				callback.onSuccess();
			}

			@Override
			public void failure(RetrofitError error) {
				Logger.error(getPageName(), "Update state failed");
				callback.onFailure();
			}
		};

		ApiClient.getInstance().askApi.updateAskByQuery(parameters, cb);
	}

	/**
	 * Result of updateChatStatus; every caller in this class leaves onFailure empty, so a failed
	 * update changes nothing on screen.
	 */
	public interface ChatStatusCallback {
		void onSuccess();
		void onFailure();
	}

	/**
	 * Unless the donation was started from this screen, the reply is posted as a tip text message
	 * to the group in data.mId, carrying type "tip" and its tipId as attributes, and the list
	 * jumps to the end.
	 */
	public void onEventMainThread(DonateReplyEvent event) {
		if (!isDonating) {
			DonateReplyResponse data = event.getReply();
			Map<String, Object> extAttrs = new HashMap<String, Object>();
			extAttrs.put("type", "tip");
			extAttrs.put("tipId", "" + data.tipId);
			EmMessageHelper.sendGroupTextMessage(data.mId, data.tipContent, EMMessage.Type.TXT, extAttrs);
			resetAdapter();
			messageAdapter.refreshAndSelectLast();
		}
	}

	public interface DonateReplyEvent {
		DonateReplyResponse getReply();
	}

	private void hideDonateBottom() {
		View v = LayoutInflater.from(this).inflate(R.layout.chat_donate_bottom, null);
		v.setVisibility(View.GONE);
	}

	/**
	 * When scrolling stops with the first row visible, loads up to PAGE_SIZE older messages before
	 * the current first one. Example: 20 returned selects index 19 so the view stays put and more
	 * may follow; 7 returned selects index 6 and ends history; 0 ends history.
	 */
	private class LoadMoreScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				if (view.getFirstVisiblePosition() == 0 && !isLoadingMore && hasMoreHistory) {
					// An empty conversation has no anchor message to load before.
					if (conversation.getAllMessages() == null || conversation.getAllMessages().size() == 0) {
						break;
					}

					isLoadingMore = true;
					loadmorePB.setVisibility(View.VISIBLE);
					EMMessage firstMsg = conversation.getAllMessages().get(0);
					List<EMMessage> msgs = null;
					try {
						if (chatType == CHAT_TYPE_SINGLE) {
							msgs = conversation.loadMoreMsgFromDB(firstMsg.getMsgId(), PAGE_SIZE);
						}
						else {
							msgs = conversation.loadMoreGroupMsgFromDB(firstMsg.getMsgId(), PAGE_SIZE);
						}
					} catch (Exception ex) {
						loadmorePB.setVisibility(View.GONE);
						break;
					}

					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
					}

					if (msgs.size() == 0) {
						hasMoreHistory = false;
					}
					else {
						if (msgs.size() > 0) {
							messageAdapter.refreshAndSelect(msgs.size() - 1);

						}
						if (msgs.size() != PAGE_SIZE) {
							hasMoreHistory = false;
						}
					}
					loadmorePB.setVisibility(View.GONE);
					isLoadingMore = false;

				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Tells the message list elsewhere in the app to reload its conversation summaries.
	 */
	private void postMsgSysRefresh() {
		EventBus.getDefault().post(new MsgsysFragment.ReloadEvent() {
			@Override
			public boolean shouldReload() {
				return true;
			}
		});
	}
}
