/*
 * Full-screen popup that lists coupon options. A header shows the coupon count and a close icon,
 * and a footer row opts out of every coupon. The two-argument constructor runs its steps in a
 * required order: inflate and inject the views, configure the window, build the header and footer,
 * then attach the adapter. Picking a row or the footer updates the adapter's selected position and
 * reports the coupon (or null for the footer) to the registered OnCouponSelectedListener. It then
 * dismisses the popup. The adapter starts at position 0, so the first coupon appears checked when
 * the popup opens.
 */
package com.yc.mob.hlhx.imsys.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.response.CouponOptionResponse.CouponOption;

import java.util.ArrayList;
import java.util.List;

public class CouponPopupWindow extends PopupWindow {
	@InjectView(R.id.listView) ListView listView;
	@InjectView(R.id.footerview) CouponItem footerView;
	@InjectView(R.id.headerview) RelativeLayout headerView;
	
	HeaderViewHolderView mHeaderHolder;
	CouponAdapter mAdapter = null;
	List<CouponOption> mCoupons = new ArrayList<CouponOption>();

	OnCouponSelectedListener mListener;
	
	Context mContext;
	LayoutInflater mInflater;
	
	/**
	 * Builds no views. mContext, listView and the adapter stay null, and no content view is set.
	 */
	public CouponPopupWindow() {
		
	}
	
	public CouponPopupWindow(Context context, List<CouponOption> mCoupons) {
		this.mContext = context;
		// mCoupons must be assigned before setupViews, because the header reads its size for the
		// count text.
		this.mCoupons = mCoupons;
		mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.kw_imsys_coupon, null);
		ButterKnife.inject(this, view);
		
		configurePopup(view);
		setupViews();
		initListView(context);
	}
	
	private void setupViews() {
		initHeaderView();
		initFooterView();
	}

	private void initHeaderView() {
		mHeaderHolder = new HeaderViewHolderView(mContext, headerView);
	}
	
	private void initListView(Context context) {
		mAdapter = new CouponAdapter(mCoupons);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// No notifyDataSetChanged follows. The stored position takes effect whenever
				// getView next binds rows.
				mAdapter.setSelectPosition(position);

				dispatchSelection((CouponOption) mAdapter.getItem(position));
				dismiss();
			}
		});
	}

	private void initFooterView() {
		// The footer reuses the coupon row layout but hides its type label and check box, showing
		// only a title taken from imsys_coupon_notuse.
		footerView.typeTv.setVisibility(View.INVISIBLE);
		footerView.mCheckBox.setVisibility(View.INVISIBLE);
		footerView.titleTv.setText(mContext.getResources().getString(R.string.imsys_coupon_notuse));
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// -1 matches no row in getView, so after the refresh every check box is cleared.
				// Listeners receive null for this choice.
				mAdapter.setSelectPosition(-1);
				mAdapter.notifyDataSetChanged();
				dispatchSelection(null);
				dismiss();
			}
		});
	}

	private void configurePopup(View contentView) {
		setContentView(contentView);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.popup_anim);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// Touches that reach the content's root view without being consumed by a child dismiss the
		// popup. Returning true consumes them.
		contentView.getRootView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				dismiss();
				return true;
			}
		});

	}

	public void setOnCouponSelectedListener(OnCouponSelectedListener mListener) {
		this.mListener = mListener;
	}
	
	private void dispatchSelection(CouponOption option){
		if (mListener != null){
			mListener.onCouponSelected(option);
		}
	}
	
	/**
	 * The class is non-static so it can read the outer mCoupons for the count and call the outer
	 * dismiss.
	 */
	public class HeaderViewHolderView {
		@InjectView(R.id.coupon_count) TextView couponCountTv;
		@InjectView(R.id.close) ImageView closeImg;
		public HeaderViewHolderView(Context context,View view){
			ButterKnife.inject(this, view);
			couponCountTv.setText(context.getResources()
					.getString(R.string.imsys_coupon_count, mCoupons.size()));
			couponCountTv.setVisibility(View.VISIBLE);
		}
		@OnClick(R.id.close)
		public void close(){
			dismiss();
		}
	}

	
	
	/**
	 * getView casts each item to CouponOption, so whatever T is, the list must hold CouponOption
	 * objects.
	 */
	public class CouponAdapter<T> extends BaseAdapter{

		private int selectPosition = 0;
		
		private List<T> lists = new ArrayList<T>();
		
		public CouponAdapter() {
			super();
		}
		
		public CouponAdapter(List<T> lists) {
			super();
			this.lists = lists;
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CouponOption coup = (CouponOption) lists.get(position);
			ViewHolder holder;
			// Rows are reused through the ViewHolder stored in the tag. New rows are CouponItem
			// views built in code, not inflated from a layout resource.
			if(convertView==null){
				holder = new ViewHolder();
				convertView = new CouponItem(mContext);
				holder.couponItem = (CouponItem)convertView;
				convertView.setTag(holder);

			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// The title is the coupon string resource followed by couponPrice. The check box is
			// first forced off so a reused row does not keep the checked state of the row it
			// showed before.
			holder.couponItem.bind(coup.scopeStr, 
					mContext.getResources().getString(R.string.coupon)+coup.couponPrice,
					coup.dateStr,false);
			holder.couponItem.setSelected(false);
			if(position == this.getSelectPosition()){
				holder.couponItem.setSelected(true);
			}
			return convertView;
		}
		class ViewHolder {
			CouponItem couponItem;
		}
		
		public int getSelectPosition() {
			return selectPosition;
		}

		public void setSelectPosition(int selectPosition) {
			this.selectPosition = selectPosition;
		}
	}
	public interface OnCouponSelectedListener{
		public void onCouponSelected(CouponOption option);
	}
}
