/*
 * Coupon row that inflates its own layout into itself and binds a type label, title, content text
 * and check box through ButterKnife. bind fills all four at once. Selection is carried by the
 * check box, not by the view's own selected state.
 */
package com.yc.mob.hlhx.imsys.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yc.mob.hlhx.R;

public class CouponItem extends LinearLayout{
	private Context mContext;
	@InjectView(R.id.type) public TextView typeTv;
	@InjectView(R.id.title) public TextView titleTv;
	@InjectView(R.id.content) public TextView contentTv;
	@InjectView(R.id.chkbox) public CheckBox mCheckBox;
	public CouponItem(Context context) {
		super(context);
		this.mContext = context;
		initView();
	}

	public CouponItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView();
	}
	
	private void initView() {
		// Passing this as the root attaches the layout directly under this LinearLayout. The
		// returned view is therefore this item, and the injected fields resolve within it.
		View view = LayoutInflater.from(mContext).inflate(R.layout.kw_imsys_coupon_item,this);
		ButterKnife.inject(this,view);
	}

	public void setEnable(boolean enable){
		// Only disabling has an effect: the title turns gray. Passing true does not restore the
		// earlier colour.
		if(!enable){
			titleTv.setTextColor(mContext.getResources().getColor(R.color.font_gray));
		}
	}

	public boolean isChecked() {
		return mCheckBox.isChecked();
	}

	/**
	 * Sets the check box instead of the view's selected state. super is not called, so
	 * isSelected() is left unchanged.
	 */
	@Override
	public void setSelected(boolean selected) {
		mCheckBox.setChecked(selected);
	}
	
	public void bind(String couponType, String couponTitle,String couponContent,boolean useCoupon) {

		typeTv.setText(couponType);
		titleTv.setText(couponTitle);
		contentTv.setText(couponContent);
		mCheckBox.setChecked(useCoupon);

	}

}
