package com.valvinor.texas.utils;

import android.app.Dialog;
import android.content.Context;

/**
 * A full-screen, title-less, transparent dialog, laid over the game.
 */
public class FullScreenDialog extends Dialog {
	public FullScreenDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}
}
