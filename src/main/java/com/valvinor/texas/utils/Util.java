package com.valvinor.texas.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Util {

	/**
	 * Decodes the image at path scaled to cover height x width. With crop the centre is cut out
	 * at exactly that size, else the image is fitted inside it. Null when the file can't be
	 * decoded.
	 */
	public static Bitmap extractThumbNail(final String path, final int height, final int width, final boolean crop) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		double scaleX = options.outWidth / (double) width;
		double scaleY = options.outHeight / (double) height;
		// Sampling only shrinks large images roughly; the exact size comes from the scaling below.
		options.inSampleSize = Math.max(1, (int) (crop ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY)));
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		float scale = crop ? Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight())
				: Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
		int newWidth = Math.max(1, Math.round(bitmap.getWidth() * scale));
		int newHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
		if (crop) {
			newWidth = Math.max(newWidth, width);
			newHeight = Math.max(newHeight, height);
		}
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
		if (crop) {
			scaled = Bitmap.createBitmap(scaled, (newWidth - width) / 2, (newHeight - height) / 2, width, height);
		}
		return scaled;
	}
}
