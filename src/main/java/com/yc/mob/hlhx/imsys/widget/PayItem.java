/*
 * A row for one payment option, with an icon, a title, a description and a check box inflated into
 * this LinearLayout. Both constructors inflate the layout and inject the fields. bind fills the
 * row, and the other public methods tie the title color, the check box and clickability to an
 * enabled flag.
 */
package com.yc.mob.hlhx.imsys.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.framework.core.JApplication;

/**
 * 支付标签栏
 */
public class PayItem extends LinearLayout{

	@InjectView(R.id.callsys_impay_pay_icon)
	protected ImageView mIconImgView;
	@InjectView(R.id.callsys_impay_subject)
	protected TextView mSubjectTv;
	@InjectView(R.id.callsys_impay_pay_body)
	protected TextView mBodyTv;
	@InjectView(R.id.minesys_pay_chkbox)
	protected CheckBox mCheckBox;

	private Context context;

	public PayItem(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public PayItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Attaching to this makes inflate return this view itself, so injection searches the
		// item's own children.
		View v = inflater.inflate(R.layout.kw_callsys_pay_item,this,true);
		ButterKnife.inject(this, v);
	}

	/**
	 * 设置是否能被选择
	 */
	public void setEnable(boolean isEnable) {
		// The normal color is set first, so a later call with true restores it after a gray one.
		mSubjectTv.setTextColor(context.getResources().getColor(R.color.font_02));
		if(!isEnable)
			mSubjectTv.setTextColor(context.getResources().getColor(R.color.font_gray));
	}

	/**
	 * 得到是否选中
	 */
	public boolean isChecked(){
		return mCheckBox.isChecked();
	}

	@Override
	public void setSelected(boolean isSelected) {
		mCheckBox.setChecked(isSelected);
	}

	/**
	 * 绑定数据
	 * @param url 图标url
	 * @param sbj 标题
	 * @param bd 类容说明
	 * @param isChecked 是否被选中
	 */
	public void bind(String url, String sbj, String bd, boolean isChecked) {


		// The icon is requested at 48 dp converted to pixels for both sides, with default_image as
		// the placeholder.
		int imageSize = JApplication.getServiceManager().dpToPx(48.0F);

		//图标
		ImageLoaderHelper.displayImage(mIconImgView, url, imageSize, imageSize, R.drawable.default_image);
		//标题
		mSubjectTv.setText(sbj);
		mBodyTv.setText(bd);
		mCheckBox.setChecked(isChecked);
	}

	/**
	 * 设置能否选中和点击
	 */
	public void setEnableSelectedClick(boolean enabled) {
		// Disabling also unchecks the box and makes the row unclickable, while enabling checks it
		// and makes it clickable.
		setEnable(enabled);
		setSelected(enabled);
		setClickable(enabled);
	}

}
