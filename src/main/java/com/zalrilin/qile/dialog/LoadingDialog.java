package com.zalrilin.qile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.zalrilin.qile.R;
import com.zalrilin.qile.util.DialogUtil;

/**
 * Non-cancelable loading dialog with a turning image, kept as a single static instance.
 */
public class LoadingDialog extends Dialog{

	private static LoadingDialog loadingDialog;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);

		// The animation starts when the dialog is built, before show.
		View view = View.inflate(context, R.layout.twzw_loading, null);
		view.findViewById(R.id.loading_image).startAnimation(AnimationUtils.loadAnimation(context, R.anim.twzw_loading));
		setContentView(view);
	}

	public static void showLoadingDialog(Context context) {
		// While one is held, further calls do nothing, so dialogs never stack. The static field
		// keeps the context until stopLoadingDialog.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(context, R.style.twzwTransDialog);
			DialogUtil.dialogNoCancel(loadingDialog);
			loadingDialog.show();
		}
	}

	/**
	 * May be called from any thread; Dialog.dismiss posts to the dialog's own thread.
	 */
	public static void stopLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
