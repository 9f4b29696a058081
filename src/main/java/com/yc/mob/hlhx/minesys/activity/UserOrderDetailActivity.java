/*
 * Displays one consult order passed in the launching intent: who it involves, when, its type, its
 * text, and a type-specific row with number, state and prices. onCreate inflates the page and
 * injects views, then bindOrder picks an IM or call row from the order type, builds its holder,
 * fills the header and appends the row to contentLayout. The holders are inner classes that read
 * order and role from the activity and call the abstract hooks while they are constructed. role,
 * actionVisible and pageTitle are not assigned here, so their values come from subclasses or stay
 * at defaults.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Order;
import com.yc.mob.hlhx.common.service.PayService;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.DialogUtil;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.common.util.TimeFormatter;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;

/**
 * Shows a single order. Subclasses supply showUncommentedView and showCommentedView. The consult holders call
 * these while they are being built, which is before the name and avatar fields below are filled.
 */
public abstract class UserOrderDetailActivity extends BaseFragmentActivity {

	public abstract void showUncommentedView();

	public abstract void showCommentedView();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before inject, which looks the views up in it.
		setContentView(
				com.yc.mob.hlhx.R.layout.kw_minesys_order_detail);
		this.activity = this;
		ButterKnife.inject(this);
		Bundle extras = getIntent().getExtras();
		// With no extras, order stays null and nothing is bound, leaving the header empty.
		if (extras != null) {
			order = (Order) extras.get("order");
			bindOrder();
		}
	}

	protected Order order;
	@InjectView(R.id.minesys_order_name_layout)
	RelativeLayout mNameLayout;
	@InjectView(com.yc.mob.hlhx.R.id.minesys_order_name)
	TextView mNameTv;
	@InjectView( R.id.minesys_order_right_action)
	ImageView mRightActionImg;
	@InjectView(com.yc.mob.hlhx.R.id.minesys_order_type)
	TextView mTypeTv;
	@InjectView( R.id.minesys_order_time)
	TextView mTimeTv;
	@InjectView(com.yc.mob.hlhx.R.id.minesys_order_avatar)
	ImageView mAvatrImg;
	@InjectView(com.yc.mob.hlhx.R.id.minesys_order_content)
	TextView mContentTv;
	@InjectView( R.id.minesys_order_comment_layout)
	LinearLayout mCommentContainer;
	@InjectView(R.id.contentlayout)
	LinearLayout contentLayout;
	protected String iconUrl;
	protected String nickName;
	protected boolean actionVisible;
	protected String commentTitle;
	protected String typeLabel;
	protected String pageTitle;
	/**
	 * Read during onCreate, so it must be set earlier, for example in a subclass field
	 * initializer; otherwise it stays 0, the switch takes its default case, and nickName and
	 * iconUrl stay null.
	 */
	protected int role;
	protected TextView titleTv;
	/**
	 * Compared ignoring case, so "ASK" also selects the IM row.
	 */
	protected final String askType = "ask";
	protected final String adsType = "ads";
	/**
	 * Set only by the call holder's constructor; for IM orders amtTitleTv stays null and
	 * setAmountTitle uses the IM holder's own title instead.
	 */
	TextView amtTitleTv, amtTitleHintTv;

	protected final int proRole = 1;
	protected final int clientRole = 2;

	protected CallConsultViewHolder callHolder;
	protected ImConsultViewHolder imHolder;
	/**
	 * Computed when the instance is created, before onCreate, as 48 dp in pixels, and used for
	 * both the width and the height of the avatar request.
	 */
	protected int avatarSize = JApplication.getServiceManager().dpToPx(48.0F);

	/**
	 * Builds the detail row for order.type, matched ignoring case against "ask" or "ads". The
	 * holder is created first because its constructor fills the price rows and sets amtTitleTv,
	 * which setAmountTitle reads in the role switch below.
	 */
	private void bindOrder() {
		View itemView = null;
		LayoutInflater inflater = LayoutInflater.from(this);
		if (askType.equalsIgnoreCase(order.type)) {
			itemView = inflater.inflate(R.layout.kw_minesys_order_detail_im, null);
			imHolder = new ImConsultViewHolder(itemView);
			typeLabel = "图文咨询";
		} else if (adsType
				.equalsIgnoreCase(order.type)) {
			itemView = inflater.inflate(R.layout.kw_minesys_order_detail_call, null);
			callHolder = new CallConsultViewHolder(itemView);
			typeLabel = "电话咨询";
		}
		// Role 1 shows the pro's name and icon with the spending label; role 2 shows the client's
		// with the income label.
		switch (role) {

		case proRole:
			iconUrl = order.proIcon;
			nickName = order.proNickName;
			setAmountTitle("实际消费");
			break;
		case clientRole:
			nickName = order.clientNickName;
			iconUrl = order.clientIcon;
			setAmountTitle("实际收入");
			break;

		default:
			break;
		}

		mNameTv.setText(nickName);
		mRightActionImg
				.setVisibility(actionVisible ? View.VISIBLE : View.GONE);
		// Both the name row and the avatar pass order.proId whatever the role; onProfileClick does
		// nothing unless a subclass overrides it.
		mNameLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onProfileClick(order.proId);
			}
		});
		mAvatrImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onProfileClick(order.proId);
			}
		});
		mTimeTv.setText(new TimeFormatter().formatDate(order.createTime));
		mTypeTv.setText(typeLabel);
		mContentTv.setText(order.data.content);
		ImageLoaderHelper.displayImage(mAvatrImg, iconUrl, avatarSize, avatarSize,
				R.drawable.kw_common_util_avatar_default);
		// An unrecognised type leaves itemView null, so only the header is shown and no holder
		// exists.
		if (itemView != null) {
			contentLayout.addView(itemView, itemLayoutParams);
		}
	}

	private void setAmountTitle(String amtTitle) {
		if (callHolder != null) {
			amtTitleTv.setText(amtTitle);
		} else if (imHolder != null) {
			imHolder.mRealCostTitle.setText(amtTitle);
		}

	}

	@Override
	public void initData() {
		setToolbarTitle(pageTitle);
	}

	protected void onProfileClick(long obId) {
	}

	/**
	 * Holds the rows shared by both consult layouts; as an inner class it reads the activity's
	 * order, role and resources, so it can only be built once order is set.
	 */
	public class ConsultViewHolder {
		@InjectView( R.id.minesys_order_no)
		public TextView orderNoTv;
		@InjectView( R.id.minesys_order_state)
		public TextView orderStateTv;
		@InjectView( R.id.minesys_order_proprice)
		public TextView unitPriceTv;
		@InjectView( R.id.minesys_order_realcost)
		public TextView realCostTv;

		/**
		 * When a comment is needed, the state background is shown and showUncommentedView is called.
		 * Otherwise the background is removed with resource 0, and showCommentedView runs only if the
		 * order is not canceled. The colour check looks at completion first, so a completed order
		 * uses font_03 even if it also needs a comment.
		 */
		protected void initView() {
			orderNoTv.setText(order.obId);
			if (order.needComment()) {
				orderStateTv
						.setBackgroundResource(R.drawable.kw_minesys_adv_state_bg);
				showUncommentedView();
			} else {
				orderStateTv.setBackgroundResource(0);
				if (!order.canceled()) {
					showCommentedView();
				}
			}
			if (order.chatCompleted() || order.callCompleted()) {
				orderStateTv.setTextColor(getResources().getColor(
						R.color.font_03));
			} else if (order.needComment()) {
				orderStateTv.setTextColor(getResources().getColor(
						R.color.font_04));
			} else {
				orderStateTv.setTextColor(getResources().getColor(
						R.color.font_gray_color));
			}
			orderStateTv.setText(order.data.bzStaDesc);
		}
	}

	public class CallConsultViewHolder extends ConsultViewHolder {
		@InjectView( R.id.minesys_order_duration)
		TextView mDurationTv;

		/**
		 * Fields are injected from the row before init writes to them; the amount title and hint
		 * are found directly and stored on the activity, where setAmountTitle later reads
		 * amtTitleTv.
		 */
		public CallConsultViewHolder(View view) {
			ButterKnife.inject(this, view);
			amtTitleTv = (TextView) view.findViewById(R.id.minesys_order_amt_title);
			amtTitleHintTv = (TextView) view
					.findViewById(R.id.minesys_order_amt_title_hint);
			init();
		}

		private void init() {
			initView();
			unitPriceTv.setText(getResources().getString(
					R.string.callsys_price, order.data.proPrice));
			mDurationTv.setText(new TimeFormatter().formatDuration(
					order.data.duration));
			// Real cost is the fee unit string followed directly by the subtotal, with no
			// formatting of the number.
			realCostTv
					.setText(getResources().getString(
							R.string.callsys_callback_fee_unit)
							+ order.data.subtotal);
		}
	}

	public class ImConsultViewHolder extends ConsultViewHolder {

		@InjectView( R.id.coupon_layout)
		public RelativeLayout couponLayoutRelativeLayout;
		@InjectView( R.id.minesys_order_couponprice)
		public TextView couponPriceTv;
		@InjectView( R.id.minesys_im_item)
		public LinearLayout imItem;
		@InjectView( R.id.minesys_order_realcost_title)
		public TextView mRealCostTitle;

		/**
		 * Injects before init reads the fields; unlike the call holder, the amount title here is
		 * the injected mRealCostTitle.
		 */
		public ImConsultViewHolder(View view) {
			ButterKnife.inject(this, view);
			init();
		}

		private void init() {
			initView();
			unitPriceTv.setText(getResources().getString(
					R.string.callsys_im_price, order.data.proPrice));
			String couponPrice = order.data.couponPrice;
			// Visibility and text are set independently, so the coupon text is filled even when
			// its row is hidden.
			couponLayoutRelativeLayout.setVisibility(showCouponLayout(couponPrice) ? View.VISIBLE
					: View.GONE);
			// For a couponPrice of "5.00", this gives the fee unit followed by "-5.00".
			couponPriceTv.setText(getResources().getString(
					R.string.callsys_callback_fee_unit)
					+ "-" + couponPrice);
			realCostTv
					.setText(getResources().getString(
							R.string.callsys_callback_fee_unit)
							+ order.data.subtotal);
		}

		/**
		 * A couponPrice of "5.00" with role 1 shows the row and "0.00" hides it, but "0" or "0.0"
		 * would show it because only that exact string is compared; role 2 always hides it.
		 */
		private boolean showCouponLayout(String couponPrice) {
			if (role == proRole && !CommonUtils.isBlank(couponPrice)
					&& !couponPrice.equals("0.00")) {
				return true;
			}
			return false;
		}

		/**
		 * Passes order.data.groupId to PayService.openGroupChat with this activity.
		 */
		@OnClick( R.id.minesys_im_item)
		public void goToImDetail(View view) {
			PayService payService = JApplication.getServiceManager()
					.getService(PayService.class);
			payService.openGroupChat(UserOrderDetailActivity.this, order.data.groupId);

		}
	}

	LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

	/**
	 * The click binding is made by the activity's injector on minesys_bad_service.
	 */
	@OnClick( R.id.minesys_bad_service)
	public void pop() {
		DialogUtil.showBadServiceDialog(this);
	}

	@Override
	public String getPageName() {
		return "UserOrderDetailActivity";
	}

}
