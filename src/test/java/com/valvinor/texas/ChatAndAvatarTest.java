/*
 * Robolectric tests for the chat input box and for the avatar flow of pick, crop and upload,
 * driven through AppActivity's static entry points. The chat tests post work to uiHandler, run the
 * main looper with idle, and then inspect the latest dialog. The avatar tests pass results back to
 * the activity with receiveResult, run the crop activity by hand, and read the upload from
 * GameTestCase's local server.
 */
package com.valvinor.texas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valvinor.texas.utils.ChatEditTextHelper;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Native graphics make Bitmap compress and decode produce real pixels, which the crop and the
 * upload check depend on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatAndAvatarTest extends GameTestCase {

	/**
	 * Searches the dialog's whole view tree, so nested EditTexts are found too.
	 */
	private List<EditText> shownEditTexts(Dialog dialog) {
		return find(dialog.getWindow().getDecorView(), EditText.class);
	}

	@Test
	public void chatBoxShowsTakesNameAndHides() {
		AppActivity.showEditText(41, 42, 1, 0);
		// Called twice on purpose. The size check below requires that a second show does not add a
		// second box.
		AppActivity.showEditText(41, 42, 1, 0);
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		List<EditText> edits = shownEditTexts(dialog);
		assertEquals(1, edits.size());
		EditText edit = edits.get(0);
		assertTrue(edit.isFocused());

		AppActivity.setOnlineUserName("Bob");
		idle();
		assertEquals("Bob", edit.getText().toString());
		// The cursor sits after the three letters of the name.
		assertEquals(3, edit.getSelectionEnd());

		assertEquals("Bob", AppActivity.hideEditText());
		assertFalse(dialog.isShowing());
		// Hiding releases both Lua functions passed to showEditText, and the bridge logs each
		// release.
		assertTrue(logged("Cocos2dxLuaJavaBridge", "release 41"));
		assertTrue(logged("Cocos2dxLuaJavaBridge", "release 42"));
	}

	@Test
	@Config(qualifiers = "w800dp-h1280dp-mdpi")
	public void reheightKeepsTheBoxWhereShowPlacedIt() {
		AppActivity.showEditText(43, 44, 1, 1);
		idle();
		EditText edit = shownEditTexts(ShadowDialog.getLatestDialog()).get(0);
		int shown = ((LinearLayout.LayoutParams) edit.getLayoutParams()).topMargin;
		ChatEditTextHelper.reheightEditText();
		// reheightEditText must leave the margin that showEditText set unchanged.
		assertEquals(shown, ((LinearLayout.LayoutParams) edit.getLayoutParams()).topMargin);
		AppActivity.hideEditText();
	}

	private File photo(File file) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A 900x600 JPEG is not square, so the crop has to cut it down to the 640x640 square
			// checked below.
			Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** Runs the crop that was started, and hands its result back to the game. */
	private void crop() {
		// The crop must be the next activity started after the pick or the capture.
		Intent cropIntent = shadowOf(activity).getNextStartedActivity();
		assertEquals(CropImage.class.getName(), cropIntent.getComponent().getClassName());
		// setup runs the crop through its start, and the crop has to set RESULT_OK by itself.
		CropImage crop = Robolectric.buildActivity(CropImage.class, cropIntent).setup().get();
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		shadowOf(activity).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
	}

	@Test
	public void pickedPhotoIsCroppedAndUploaded() throws Exception {
		String base = serve(200, "ok");
		File dir = activity.getCacheDir();
		AppActivity.pickImage(base + "/upload", new File(dir, "small.jpg").getPath(),
				new File(dir, "big.jpg").getPath(), "42", 0);
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo(new File(dir, "picked.jpg")))));
		crop();

		// The upload runs off the main thread, so poll waits up to ten seconds for it.
		String request = requests.poll(10, TimeUnit.SECONDS);
		assertNotNull(request);
		assertTrue(request.startsWith("/upload\n"));
		String body = request.substring("/upload\n".length());
		// A multipart body with the boundary Pocket. The filename is built from the user id 42.
		String head = "\r\n--Pocket\r\nContent-Disposition: form-data; name=\"userfile\"; filename=\"42.jpg\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\n";
		assertTrue(body.startsWith(head));
		assertTrue(body.endsWith("\r\n--Pocket--\r\n"));
		byte[] jpeg = body.substring(head.length(), body.length() - "\r\n--Pocket--\r\n".length())
				.getBytes(StandardCharsets.ISO_8859_1);
		Bitmap uploaded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		assertEquals(640, uploaded.getWidth());
		assertEquals(640, uploaded.getHeight());
	}

	@Test
	public void cameraPhotoGoesToTheCrop() throws Exception {
		// The camera branch runs with external storage reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppActivity.pickImage("", "", "", "42", 1);
		Intent capture = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes a photo to the path the capture intent asked for, acting as the camera.
		photo(new File(output.getPath()));
		// The result carries no data because the crop reads the photo from the output path, as the
		// check below shows.
		shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
		Intent cropIntent = shadowOf(activity).getNextStartedActivity();
		assertEquals(output.getPath(), cropIntent.getStringExtra(CropImage.IMAGE_PATH));
	}
}
