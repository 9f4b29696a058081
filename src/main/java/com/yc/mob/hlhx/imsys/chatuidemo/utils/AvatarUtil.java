/*
 * Finds a contact by username and loads avatars into image views at a fixed square size. Both
 * loaders use the default avatar drawable, either as the image itself or as the placeholder passed
 * to the image helper.
 */
package com.yc.mob.hlhx.imsys.chatuidemo.utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.imsys.chatuidemo.domain.User;

public class AvatarUtil {
	/**
	 * 52 dp is converted to pixels once, when the class loads, and is used for both width and
	 * height.
	 */
	private static int avatarSize = JApplication.getServiceManager().dpToPx(52.0f);
	
	public static User getUserByName(String username){
		// 可以通过username获取对应的User详细信息
        User user = JApplication.getInstance().getContacts().get(username);
        if (user==null) {
        	user = new User(username);
		}
        if (user != null) {
            // Overwrites nick with the username on every lookup, including on User objects that
            // came from the shared contacts map.
            user.setNick(username);
        }
        return user;
	}
	public static void loadAvatarForUser(Context context, String username, ImageView iv){
		//load avatar from cached username
        User user = getUserByName(username);
        if(user != null){
            	// The avatar URL may be null for a contact that was not found, since the User is
            	// then new and has only its username set.
            	ImageLoaderHelper.displayImage(iv, user.getAvatarUrl(),avatarSize,avatarSize, R.drawable.default_avatar);
        }else{
        	Picasso.with(context).load(R.drawable.default_avatar)
        		.into(iv);
        }
	}
	
	public static  void loadAvatarFromUrl(Context context, ImageView iv, String url){
		// A blank URL skips the image helper and loads the bundled default drawable directly.
		if(CommonUtils.isBlank(url)){
			Picasso.with(context).load(R.drawable.default_avatar)
				.into(iv);
		}else{
			ImageLoaderHelper.displayImage(iv, url,avatarSize,avatarSize, R.drawable.default_avatar);
		}
	}
  
}
