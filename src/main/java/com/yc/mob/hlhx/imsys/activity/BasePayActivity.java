/*
 * Builds a pay screen from the PreparePayResponse in the intent: onCreate reads the extras,
 * registers with EventBus and inflates a header whose layout and holder depend on the subclass.
 * The holder fills the title area from payResponse and adds one PayItem row per pay description.
 * On the IM screen the holder also fetches coupon options, applies the first coupon and recomputes
 * the payable price and which rows may be selected. pay reads the checked row's tag and finishes
 * at once for "kaowo" or hands the amount to TradeHelper for "zhifubao", reaching the subclass's
 * onPaymentDone on success. The inherited loading flag covers the coupon fetch and each payment
 * attempt.
 */
package com.yc.mob.hlhx.imsys.activity;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.response.CouponOptionResponse;
import com.yc.mob.hlhx.common.http.bean.response.GetSummaryResponse2;
import com.yc.mob.hlhx.common.http.bean.response.PreparePayResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.PayService;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.DecimalMath;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.framework.core.BaseFragmentActivity;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.imsys.widget.CouponPopupWindow;
import com.yc.mob.hlhx.imsys.widget.PayItem;
import com.yc.mob.hlhx.minesys.util.TradeHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Base pay screen. onPaymentDone runs after the chosen payment completes: right away for "kaowo", or
 * on success for "zhifubao". The intent must carry extras "data" (PreparePayResponse), "user_info"
 * and "tip_id".
 */
public abstract class BasePayActivity extends BaseFragmentActivity {

	@InjectView(R.id.containlayout)
	LinearLayout containerLayout;
	@InjectView(R.id.callsys_pay_item_container)
	LinearLayout	payItemContainerLayout;
	@InjectView(R.id.callsys_pay_btn)
	Button			mPayBtn;
	/**
	 * Set by inflatePayView only on IMPayActivity; it stays null on other screens, which
	 * isCouponEnabled relies on.
	 */
	public ImPayViewHolder	imPayHolder;
	/**
	 * Set only on DonatePayActivity.
	 */
	public BaseViewHolder	donateHolder;
	protected GetSummaryResponse2.UserInfo userInfo;

	/**
	 * Filled from the first zhifubao pay cata when a zhifubao payment starts; null before that and
	 * it holds the fee before any coupon.
	 */
	protected String totalFee;

	/**
	 * Read from the tip_id extra; DonatePayActivity puts it in the donate request and the result
	 * page path.
	 */
	protected String tipId;

	UserService accountService = JApplication.getServiceManager().getService(UserService.class);

	PayService payService = JApplication.getServiceManager().getService(PayService.class);

	private PreparePayResponse payResponse;

	/**
	 * Edge length for the header icon: 48 dp converted to pixels once per activity.
	 */
	private int iconSizePx = JApplication.getServiceManager().dpToPx(48f);

	/**
	 * Rows in payDescs order; pay and updateCouponInfo identify each row by its paycata tag.
	 */
	private List<PayItem> payItems = new ArrayList<>();


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kw_callsys_activity_basepay);
		// Must come before inflatePayView, which adds the header to containerLayout.
		ButterKnife.inject(this);

		// A missing "data" extra leaves payResponse null, and then inflatePayView adds neither
		// header nor pay rows.
		payResponse = (PreparePayResponse) getIntent().getExtras().get("data");
		userInfo = (GetSummaryResponse2.UserInfo) getIntent().getExtras().get("user_info");
		tipId = getIntent().getStringExtra("tip_id");

		// Lets onEvent receive PayFinishEvent posts; onDestroy unregisters.
		EventBus.getDefault().register(this);

		inflatePayView();

	}

	/**
	 * EventBus delivers PayFinishEvent here by parameter type; the screen closes only when the
	 * event asks for it.
	 */
	public void onEvent(PayFinishEvent event) {
		if (event.shouldFinish()) {
			finish();
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Chooses layout and holder by runtime subclass; the holder constructors fill the header and
	 * add the pay rows, so with a null payResponse no rows exist and pay ends loading at once.
	 */
	private void inflatePayView() {
		View payView = null;
		if (payResponse != null) {
			LayoutInflater inflater = LayoutInflater.from(this);
			// The holder field is assigned only after its constructor returns, so code running
			// synchronously inside the constructor must not read imPayHolder.
			if (this instanceof IMPayActivity) {
				payView = inflater.inflate(R.layout.kw_callsys_activity_impay, null);
				imPayHolder = new ImPayViewHolder(this, payView);
			} else if (this instanceof DonatePayActivity) {
				payView = inflater.inflate(R.layout.kw_callsys_activity_donatepay, null);
				donateHolder = new BaseViewHolder(this, payView);
			}
			containerLayout.addView(payView);
		}
	}

	/**
	 * Taps are ignored while loading. Loading stays on until onPaymentDone's request or the payment
	 * listener stops it, and stops at once when no known pay item is checked.
	 */
	@OnClick(R.id.callsys_pay_btn)
	public void pay() {
		if (loading) {
			return;
		}
		startLoading();

		// If several rows were checked the last one in list order wins; with none checked paycata
		// stays null and the final branch ends loading.
		String paycata = null;
		for (int i = 0; i < payItems.size(); i++) {
			if (payItems.get(i).isChecked()) {
				paycata = payItems.get(i).getTag().toString();
			}
		}

		if ("kaowo".equals(paycata)) {
			onPaymentDone();
		} else if ("zhifubao".equals(paycata)) {
			TradeHelper helper = TradeHelper.getInstance();
			// Success continues to onPaymentDone; failure only ends loading, leaving the screen
			// open for another try.
			helper.setListener(new TradeHelper.PayListener() {
				@Override
				public void onPaySuccess() {
					onPaymentDone();
				}

				@Override
				public void onPayFailure() {
					stopLoading();

				}
			});
			// Amount, subject and body come from the first zhifubao pay cata only, so that list
			// must be non-empty.
			PreparePayResponse.PayCata payCata = payResponse.paycatas.zhifubao.get(0);
			totalFee = payCata.totalFee;
			String payCataSubject = payCata.subject;
			String payCataBody = payCata.body;
			String number = totalFee;
			// With a chosen coupon the charged amount becomes the afterCouponPrice computed by
			// updateCouponInfo, while totalFee keeps the undiscounted fee.
			if (isCouponEnabled())
				number = imPayHolder.getAfterCouponPrice();
			helper.pay(this, paycata, number, payResponse.payUrl.zhifubao, payCataSubject, payCataBody);

		} else {
			stopLoading();
		}
	}

	@Override
	public String getPageName() {
		return "IM_PAY";
	}

	/**
	 * Called from the BaseViewHolder constructor, so it runs once per inflated header; a null
	 * payDescs adds no rows.
	 */
	private void addPayItems() {
		List<PreparePayResponse.PayDesc> payDescs = payResponse.payDescs;
		if (payDescs != null) {
			for (final PreparePayResponse.PayDesc desc : payDescs) {
				final PayItem item = new PayItem(this);
				item.setTag(desc.paycata);
				item.bind(desc.icon, desc.title, desc.content, desc.chosen);
				// Full width, wrapped height (MATCH_PARENT, WRAP_CONTENT).
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
				payItemContainerLayout.addView(item, lp);
				payItems.add(item);
				item.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Tapping an already checked row does nothing; otherwise every row is
						// deselected before the tapped one is selected, keeping one choice.
						if (!item.isChecked()) {
							for (int i = 0; i < payItems.size(); i++) {
								payItems.get(i).setSelected(false);
							}
							item.setSelected(true);
						}
					}
				});

				// balance payment is unavailable without a positive balance
				if (Double.valueOf(payResponse.clientBalance) <= 0 && "kaowo".equalsIgnoreCase(desc.paycata)) {
					item.setEnable(false);
					item.setClickable(false);
				} else {
					item.setEnable(true);
					item.setClickable(true);
				}

			}
		}

	}

	/**
	 * False on DonatePayActivity, where imPayHolder stays null; on the IM screen true only after a
	 * coupon with a non-blank id is applied.
	 */
	public boolean isCouponEnabled() {
		return imPayHolder != null && imPayHolder.isCouponChosen();
	}

	/**
	 * Each subclass sends its own request here and ends loading from that request's callbacks.
	 */
	public abstract void onPaymentDone();


	/**
	 * Fills the shared header from payResponse.payTitle and then adds the pay rows; payResponse
	 * must be non-null, which inflatePayView checks before creating a holder.
	 */
	public class BaseViewHolder {
		@InjectView(R.id.icon)
		ImageView iconImg;
		@InjectView(R.id.title)
		TextView titleTv;
		@InjectView(R.id.content)
		TextView contentTv;
		@InjectView(R.id.price)
		TextView priceTv;


		public BaseViewHolder(Context context, View view) {
			// Comes first because the following lines write to the bound views; for an
			// ImPayViewHolder this also binds the coupon views.
			ButterKnife.inject(this, view);

			PreparePayResponse.PayTitle payTitle = payResponse.payTitle;

			ImageLoaderHelper.displayImage(iconImg, payTitle.icon, iconSizePx, iconSizePx,
					R.drawable.kw_common_default_blank);
			titleTv.setText(payTitle.title);
			contentTv.setText(payTitle.content);
			priceTv.setText(payTitle.price);

			addPayItems();
		}

	}

	/**
	 * Adds coupons to the IM header: the constructor starts a coupon fetch, and the applied coupon
	 * sets afterCouponPrice, the shown prices and which pay rows may be selected.
	 */
	public class ImPayViewHolder extends BaseViewHolder {
		@InjectView(R.id.originprice)
		TextView originPriceTv;
		@InjectView(R.id.coupon_content)
		TextView couponContentTv;
		@InjectView(R.id.coupon_price)
		TextView couponPriceTv;
		@InjectView(R.id.coupon_layout)
		RelativeLayout couponLayout;

		CouponPopupWindow couponPopupWindow;
		/**
		 * Payable amount under the current coupon, or proPrice with none; null until
		 * updateCouponInfo first runs.
		 */
		private String		afterCouponPrice;
		/**
		 * Coupon currently applied; null when none is, which makes isCouponChosen false.
		 */
		private CouponOptionResponse.CouponOption mCouponOption;
		Context context;

		CouponOptionResponse	mCouponOptionResponse;

		public ImPayViewHolder(Context context, View view) {
			super(context, view);
			this.context = context;
			// The original price is drawn struck through; updateCouponInfo shows it only while a
			// coupon applies.
			originPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			getCouponData();
		}

		private void getCouponData() {
			// Loading stays on until the reply arrives, so pay taps are ignored meanwhile.
			startLoading();
			Callback callback = new Callback() {
				@Override
				public void failure(RetrofitError error) {
					stopLoading();
				}

				@Override
				public void success(Object response, Response arg1) {
					handleCouponResponse((CouponOptionResponse) response, arg1);
				}

				public void handleCouponResponse(CouponOptionResponse response, Response arg1) {
					// Stored before showCouponLayout, which reads it; loading ends after success
					// whether or not any coupons came back.
					mCouponOptionResponse = (CouponOptionResponse) response;
					showCouponLayout();
					stopLoading();
				}
			};

			// Both user ids are narrowed to int for the request.
			ApiClient.getInstance().couponApi.getCouponOptions((int) accountService.getCurrentUser().uId,
					(int) userInfo.uId, callback);
		}

		@OnClick(R.id.coupon_layout)
		public void selectCoupon() {
			// The window is built once with the coupon list held at that moment and reused on
			// later taps; it is not shown again while already open.
			initCouponWindow();
			if (!couponPopupWindow.isShowing()) {
				couponPopupWindow.showAtLocation(actionToolbar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		}

		private boolean isShowCouponLayout(int size) {
			return size > 0;
		}

		private void showCouponLayout() {
			int size = 0;
			// With no coupon list the layout keeps its current visibility and no coupon is
			// applied.
			if (null == mCouponOptionResponse.datas) {
				return;
			}
			size = mCouponOptionResponse.datas.size();
			// Hidden and disabled first; an empty list leaves it that way with mCouponOption null,
			// so isCouponEnabled is false.
			setCouponLayoutVisableAndEnable(View.GONE, false);
			if (isShowCouponLayout(size)) {
				setCouponLayoutVisableAndEnable(View.VISIBLE, true);
				// default to the first coupon
				updateCouponInfo(mCouponOptionResponse.datas.get(0));
			}
		}

		private void setCouponLayoutVisableAndEnable(int v, boolean b) {
			couponLayout.setEnabled(b);
			couponLayout.setVisibility(v);
		}

		private void initCouponWindow() {
			if (null == couponPopupWindow) {
				couponPopupWindow = new CouponPopupWindow(activity, mCouponOptionResponse.datas);
				// A coupon picked in the window goes through updateCouponInfo, the same path as
				// the default first coupon.
				couponPopupWindow.setOnCouponSelectedListener(new CouponPopupWindow.OnCouponSelectedListener() {

					@Override
					public void onCouponSelected(CouponOptionResponse.CouponOption option) {
						updateCouponInfo(option);
					}
				});
			}
		}

		/**
		 * A null coupon shows the not-used text, hides the coupon and original prices, and leaves
		 * the payable price at proPrice.
		 */
		private void updateCouponInfo(CouponOptionResponse.CouponOption coupon) {
			mCouponOption = coupon;
			String couponText = null == coupon ? getResources().getString(R.string.imsys_coupon_notuse)
					: getResources().getString(R.string.imsys_coupon_use);

			imPayHolder.couponContentTv.setText(couponText);

			String price = payResponse.proPrice;
			if (coupon != null) {
				imPayHolder.couponPriceTv.setVisibility(View.VISIBLE);
				imPayHolder.couponPriceTv.setText(getResources().getString(R.string.rmb_unit, coupon.couponPrice));

				imPayHolder.originPriceTv.setVisibility(View.VISIBLE);
				imPayHolder.originPriceTv.setText(getResources().getString(R.string.callsys_im_price,
						payResponse.proPrice));

				// The float result becomes the stored string, e.g. 20f gives "20.0", which pay
				// later sends to TradeHelper as the amount.
				setAfterCouponPrice(String.valueOf(computeAfterCouponPrice(price, coupon.couponPrice)));
				price = getAfterCouponPrice();
			} else {
				imPayHolder.couponPriceTv.setVisibility(View.INVISIBLE);
				imPayHolder.originPriceTv.setVisibility(View.INVISIBLE);

				setAfterCouponPrice(price);
			}
			imPayHolder.priceTv.setText(getResources().getString(R.string.callsys_im_price, price));



			// Each row is first made unselectable, then at most one case re-enables it: kaowo when
			// the balance covers the price, zhifubao when it does not and the price is non-zero,
			// kaowo when it does not and the price is zero. E.g. balance 50 with price 20 enables
			// only kaowo; balance 0 with price 20 only zhifubao.
			for (int i = 0; i < payItems.size(); i++) {
				String paycata = payItems.get(i).getTag().toString();
				((PayItem) payItems.get(i)).setEnableSelectedClick(false);
				if ("kaowo".equals(paycata) && canPayByBalance()) {
					((PayItem) payItems.get(i)).setEnableSelectedClick(true);
				} else if (!canPayByBalance() && CommonUtils.parseFloat(getAfterCouponPrice()) != 0f
						&& "zhifubao".equals(paycata)) {
					((PayItem) payItems.get(i)).setEnableSelectedClick(true);
				} else if (!canPayByBalance() && CommonUtils.parseFloat(getAfterCouponPrice()) == 0f
						&& "kaowo".equals(paycata)) {
					((PayItem) payItems.get(i)).setEnableSelectedClick(true);
				}
			}

		}

		// the balance must be positive and greater than the price after the coupon
		public boolean canPayByBalance() {
			// When the balance does not exceed the payable price the difference is clamped to 0
			// and this returns false, e.g. balance 10 against price 10.
			if (Double.valueOf(payResponse.clientBalance) <= 0
					|| getSubtract(String.valueOf(payResponse.clientBalance), getAfterCouponPrice()) == 0f) {
				return false;
			}
			return true;
		}

		public boolean isCouponChosen() {
			// A coupon with a blank cId counts as not chosen, so IMPayActivity sends no coupon id
			// for it.
			if (mCouponOption != null && !(CommonUtils.isBlank(mCouponOption.cId))) {
				return true;
			}
			return false;
		}

		private float computeAfterCouponPrice(String price, String couponPrice) {
			return getSubtract(price, couponPrice);
		}

		private float getSubtract(String price, String couponPrice) {
			// Subtracts with DecimalMath on the strings, formats as money and parses to float;
			// zero or negative results return 0, so the amount is never negative.
			float finalPrice = CommonUtils.parseFloat(DecimalMath.formatMoney(DecimalMath.subtract(price,
					couponPrice)));
			if (finalPrice > 0) {
				return finalPrice;
			}
			return 0;
		}

		public String getAfterCouponPrice() {
			return afterCouponPrice;
		}

		private void setAfterCouponPrice(String afterCouponPrice) {
			this.afterCouponPrice = afterCouponPrice;
		}

		public CouponOptionResponse.CouponOption getCouponOption() {
			return mCouponOption;
		}
	}

	/**
	 * Event type onEvent subscribes to; the screen finishes only when shouldFinish returns true.
	 */
	public interface PayFinishEvent {
		public boolean shouldFinish();
	}
}
