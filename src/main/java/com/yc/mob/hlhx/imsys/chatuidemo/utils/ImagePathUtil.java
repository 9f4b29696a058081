/*
 * Maps a remote image URL to local file paths under the SDK's image directory, using the URL's
 * last path segment as the file name.
 */
package com.yc.mob.hlhx.imsys.chatuidemo.utils;

import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;

public class ImagePathUtil {
	
	
	/**
	 * 获取图片保存路径
	 * @param remoteUrl 图片Url
	 */
	public static String getImagePath2(String remoteUrl){
		String imageName = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1, remoteUrl.length());
		String path = PathUtil.getInstance().getImagePath() + "/" + imageName;
		EMLog.d("msg", "image path:" + path);
		return path;
		
	}
	
	/**
     * 获取缩略图保存路径
     * @param remoteUrl 图片Url
     */
    public static String getThumbnailPath(String remoteUrl){
        String imageName = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1, remoteUrl.length());
        // The thumbnail name puts "th" in front of the same file name, so "b.jpg" becomes
        // "thb.jpg" in the same folder.
        String thumbPath = PathUtil.getInstance().getImagePath() + "/"  + "th"+imageName;
        EMLog.d("msg", "thum image path:" + thumbPath);
        return thumbPath;
        
    }
}
