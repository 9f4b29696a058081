/*
 * Builds the path of the DCIM/Camera folder on external storage and creates the folder when
 * missing; any exception along the way becomes an IllegalAccessException.
 */
package com.yc.mob.hlhx.photosys.image;

import android.os.Environment;

import java.io.File;

public class CameraDirectory {

	public static String getCameraDirectory() throws IllegalAccessException {
		try {
			String cameraDirectory = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera";
			File file = new File(cameraDirectory);
			if (!file.exists()) {
				file.mkdirs();
			}
			return cameraDirectory;
		} catch (Exception e) {
			throw new IllegalAccessException("SD卡不可用");
		}
	}
}
