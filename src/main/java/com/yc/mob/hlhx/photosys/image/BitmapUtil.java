package com.yc.mob.hlhx.photosys.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具集合 <br>
 * （1）压缩图片至指定大小，返回一个字节流 <br>
 */
public class BitmapUtil {

	/**
	 * Decodes with the width capped at targetWidth and the aspect ratio kept. Images narrower than
	 * the target keep their size.
	 */
	public static Bitmap decodeScaledBitmap(String filePath, int targetWidth) throws Exception {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// 获得长宽
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, o);
		int height = o.outHeight;
		int width = o.outWidth;
		int scaledWidth = Math.min(targetWidth, width);
		// Height follows the same ratio. Example: 4000x3000 with target 1000 gives 1000 * 3000 /
		// 4000 = 750.
		int targetHeight = scaledWidth * height / width;
		// Sampling shrinks only by an integer factor, so an exact resize follows when the width
		// was capped.
		o.inSampleSize = calculateSampleSize(o, targetWidth, targetHeight);
		o.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, o);
		// 精确处理
		if (scaledWidth != width) {
			bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, targetHeight, false);
		}
		return bitmap;
	}

	private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;

		// Stays 1 when the image already fits within the requested size.
		if (height > reqHeight || width > reqWidth) {
			if (width > height) {
				inSampleSize = Math.round((float) height / reqHeight);
			} else {
				inSampleSize = Math.round((float) width / reqWidth);
			}
		}

		return inSampleSize;
	}

	/**
	 * 压缩至指定字节流
	 */
	public static ByteArrayOutputStream compressToJpeg(Bitmap bitmap) {
		// Limit in KB. Quality drops by 5 per pass until the size fits or quality reaches zero, and
		// sizes are floored, so 205000 bytes counts as 200 and passes.
		int max = 200;   // 最大图片大小
		int quality = 100;
		int maxLength = max;
		int bitmapLength;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		bitmapLength = (int) (out.toByteArray().length / 1024);

		// 逐步降低质量，直至不超过最大大小
		while (bitmapLength > maxLength && quality > 0) {
			quality -= 5;
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			bitmapLength = (int) (out.toByteArray().length / 1024);
		}
		return out;
	}
}
