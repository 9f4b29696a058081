package com.yc.mob.hlhx.expertsys.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.widget.IndexedLabel;
import com.yc.mob.hlhx.framework.core.JFragmentActivity;

/**
 * 申请成功结果界面
 */
public class ApplyExpertResultActivity extends JFragmentActivity {

	/**
	 * Sets up the result page shown once an expert application has been accepted; confirming only
	 * closes it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The base builds the page from this layout under its toolbar, before inject looks up the
		// confirm button in it.
		toolbarLayoutId = R.layout.kw_expertsys_activity_apply_result;
		super.onCreate(savedInstanceState);
		ButterKnife.inject(this);
		
	}
	
	
	@OnClick(R.id.expertsys_apply_ok_btn)
	public void confirm(){
		this.finish();
	}

	@Override
	public String getPageName() {
		return "ApplyExpertResult";
	}

	@Override
	public IndexedLabel getTitleInfo() {
		titleInfo.setLabel("申请成功结果页");
		return titleInfo;
	}
	
}
