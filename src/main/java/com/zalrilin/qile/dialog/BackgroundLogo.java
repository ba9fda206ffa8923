/*
 * Shows a full-screen, non-cancelable logo dialog. A static reference allows only one at a time,
 * and stopping it clears the reference so the next show rebuilds it.
 */
package com.zalrilin.qile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zalrilin.qile.R;
import com.zalrilin.qile.util.DialogUtil;
import com.zalrilin.qile.util.GetResource;

public class BackgroundLogo extends Dialog{
	
	private Context mContext;
	private static BackgroundLogo backgroundLogo;
	
	public BackgroundLogo(Context context, int theme) {
		super(context, theme);
		
		this.mContext = context;
		View view = View.inflate(context, R.layout.twzw_background_sdk_logo, null);
		// The drawable is found through GetResource by its name, game_logo1, rather than through
		// R.
		view.setBackgroundResource(GetResource.getResourceDrawableID(mContext, "game_logo1"));
		setContentView(view);
		
	}
	
	public static void showBackgroundLogo(Context context) {
		if (backgroundLogo == null) {
			backgroundLogo = new BackgroundLogo(context, R.style.twzwDialog);
			DialogUtil.dialogNoCancel(backgroundLogo);
			// Needs an Activity context; any other Context type throws ClassCastException on this
			// cast.
			DialogUtil.setWindowDialog((Activity) context, backgroundLogo, 1.0, 1.0);
			backgroundLogo.show();
		}
	}
	
	public static void stopBackgroundLogo() {
		// A dialog that was dismissed some other way keeps its reference, so showBackgroundLogo
		// will not show a new one.
		if (backgroundLogo != null && backgroundLogo.isShowing()) {
			backgroundLogo.dismiss();
			backgroundLogo = null;
		}
	}
}
