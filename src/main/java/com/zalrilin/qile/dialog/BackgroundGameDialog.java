/*
 * Shows a full-screen, non-cancelable background dialog whose image depends on the configured game
 * type. A static reference keeps at most one such dialog open through this class. Stopping it
 * clears the reference, so the next show builds a fresh dialog.
 */
package com.zalrilin.qile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zalrilin.qile.R;
import com.zalrilin.qile.bean.ConfigControlBean;
import com.zalrilin.qile.util.DialogUtil;

public class BackgroundGameDialog extends Dialog{

	private Context mContext;
	private static BackgroundGameDialog backgroundDialog;
	
	public BackgroundGameDialog(Context context, int theme) {
		super(context, theme);
		
		this.mContext = context;
		View view = View.inflate(context, R.layout.twzw_background, null);
		// A game_type of "2" picks the xiyou background; any other value, null included, gets the
		// default image.
		if("2".equals(ConfigControlBean.getInstance().game_type)){
			view.setBackgroundResource(R.drawable.version_bg_xiyou);
		}else{
			view.setBackgroundResource(R.drawable.version_bg);
		}
		setContentView(view);
		
	}
	
	public static void showBackgroundDialog(Context context) {
		if (backgroundDialog == null) {
			backgroundDialog = new BackgroundGameDialog(context, R.style.twzwDialog);
			DialogUtil.dialogNoCancel(backgroundDialog);
			// The context must be an Activity, or this cast throws ClassCastException.
			DialogUtil.setWindowDialog((Activity) context, backgroundDialog, 1.0, 1.0);
			backgroundDialog.show();
		}
	}
	
	public static void stopBackgroundDialog() {
		// If the dialog exists but is no longer showing, the reference is kept, so later show
		// calls do nothing.
		if (backgroundDialog != null && backgroundDialog.isShowing()) {
			backgroundDialog.dismiss();
			backgroundDialog = null;
		}
	}
}
