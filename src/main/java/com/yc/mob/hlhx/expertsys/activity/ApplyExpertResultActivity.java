package com.yc.mob.hlhx.expertsys.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yc.mob.hlhx.R;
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
		super.onCreate(savedInstanceState);
		
		// Set the layout before inject, because inject looks up the confirm button in it.
		setContentView(R.layout.kw_expertsys_activity_apply_result);
		ButterKnife.inject(this);
		
		titleBar.setTitle("申请成功结果页");
		titleBar.bindActivity(this);
		setupActionbar(titleBar);
		
	}
	
	
	@OnClick(R.id.expertsys_apply_ok_btn)
	public void confirm(){
		this.finish();
	}

	@Override
	public String getPageName() {
		return "ApplyExpertResult";
	}
	
}
