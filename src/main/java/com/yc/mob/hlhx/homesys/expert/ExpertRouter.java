/*
 * Opens expert-related screens. The two detail methods start the expert main page with source and
 * target user ids, and the cover variant also passes "fullbackcover". openTags and openExpertApply
 * start the tag and apply screens. start and stop do nothing.
 */
package com.yc.mob.hlhx.homesys.expert;

import android.content.Context;
import android.content.Intent;

import com.yc.mob.hlhx.common.bean.ExpertApplyWarning;
import com.yc.mob.hlhx.common.service.ExpertWarningService;
import com.yc.mob.hlhx.expertsys.activity.ApplyActivity;
import com.yc.mob.hlhx.expertsys.activity.MainPageActivity;
import com.yc.mob.hlhx.expertsys.activity.TagActivity;
import com.yc.mob.hlhx.framework.core.JApplication;

public class ExpertRouter extends ExpertWarningService {


	@Override
	public void start() {
		
	}

	@Override
	public void stop() {
		
	}

	@Override
	public void openExpertDetailWithCover(Context context, long srcuserid, long targetuserid,String fullBackCover) {
		// Only a positive target id opens the page; 0 or a negative id does nothing, while
		// srcuserid is passed on without any check.
		if(targetuserid > 0){
			Intent intent = new Intent(context, MainPageActivity.class);
			intent.putExtra("srcuserid", srcuserid);
			intent.putExtra("targetuserid", targetuserid);
			intent.putExtra("fullbackcover",fullBackCover);
			JApplication.getServiceManager().startActivity(context, intent);
		}
	}

	@Override
	public void openExpertDetail(Context context, long srcuserid,
			long targetuserid) {
		if(targetuserid > 0){
			Intent intent = new Intent(context, MainPageActivity.class);
			intent.putExtra("srcuserid", srcuserid);
			intent.putExtra("targetuserid", targetuserid);
			JApplication.getServiceManager().startActivity(context, intent);
		}
	}

	@Override
	public void openTags(Context context,ExpertApplyWarning warning){
		Intent intent = new Intent(context, TagActivity.class);
		// A null warning starts the tag screen without the "applyWarning" extra.
		if(warning != null){
		  intent.putExtra("applyWarning", warning);
		}
		JApplication.getServiceManager().startActivity(context, intent);
	}
	
	@Override
	public void openExpertApply(Context context) {
		// Unlike the detail methods, this one has no precondition and always starts the activity.
		JApplication.getServiceManager().startActivity(context, new Intent(context, ApplyActivity.class));
	}
}
