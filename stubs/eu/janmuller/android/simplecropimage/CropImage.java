/*
 * Stand-in for the simple-crop-image library, which no registry serves: with no one to drag the
 * box, it crops the largest centred region of ASPECT_X:ASPECT_Y out of the image at IMAGE_PATH
 * and writes it back to that path.
 */
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

public class CropImage extends Activity {

	public static final String IMAGE_PATH = "image-path";
	public static final String SCALE = "scale";
	public static final String ASPECT_X = "aspectX";
	public static final String ASPECT_Y = "aspectY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getIntent().getStringExtra(IMAGE_PATH);
		Bitmap image = path == null ? null : BitmapFactory.decodeFile(path);
		setResult(RESULT_CANCELED);
		if (image != null) {
			int aspectX = getIntent().getIntExtra(ASPECT_X, 1);
			int aspectY = getIntent().getIntExtra(ASPECT_Y, 1);
			int width = image.getWidth();
			int height = width * aspectY / aspectX;
			if (height > image.getHeight()) {
				height = image.getHeight();
				width = height * aspectX / aspectY;
			}
			Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2,
					(image.getHeight() - height) / 2, width, height);
			try (FileOutputStream out = new FileOutputStream(path)) {
				cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
				setResult(RESULT_OK, new Intent().putExtra(IMAGE_PATH, path));
			} catch (IOException e) {
				// The image could not be written back: the crop is cancelled.
			}
		}
		finish();
	}
}
