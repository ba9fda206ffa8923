/*
 * Drives a progress dialog for a package download. showDownloadDialog builds an AlertDialog around
 * the progress layout and keeps its views in public fields. setUpdateView writes progress, percent
 * and size text into those views while the dialog is showing. downloadFail reveals a tips button
 * that closes the dialog, and stopDownloadDialog dismisses it. The other methods do nothing until
 * showDownloadDialog has run, because each checks the dialog first.
 */
package com.zalrilin.qile.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrilin.qile.R;
import com.zalrilin.qile.util.DialogUtil;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.IsEmtry;

public class DownloadDialog {

	public AlertDialog.Builder builder;
	public Dialog dialog;		//下载文件进度框
	
	public ProgressBar progressBar;			//进度条
	public TextView precent_tv;				//下载的进度比例
	public TextView totalLength_tv;			//下载文件的总大小
	public Button tips_bt;					//提示文本，如下载文件失败等
	
	/**
	 * 显示下载拖对话框
	 */
	public void showDownloadDialog(Context context) {
		builder = new AlertDialog.Builder(context);
		builder.setTitle(GetResource.getResourceString(context, "update_package_title"))
			.setNegativeButton(GetResource.getResourceString(context, "update_package_bt"), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Clearing builder makes setUpdateView ignore any updates that arrive after the
				// negative button is pressed.
				builder = null;
			}
		});
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.twzw_progress, null);
		progressBar = (ProgressBar) view.findViewById(R.id.progress);
		precent_tv = (TextView) view.findViewById(R.id.percent);
		totalLength_tv = (TextView) view.findViewById(R.id.size);
		tips_bt = (Button) view.findViewById(R.id.tips);
		// The views are looked up before the dialog is created, so the public fields are ready as
		// soon as this method returns.
		builder.setView(view);
		
		dialog = builder.create();
		DialogUtil.dialogNoCancel(dialog);
		dialog.show();
	}
	
	/**
	 * 更新下载进度等数据
	 * @param progress  进度值
	 * @param precent   进度比例
	 * @param totalLength  下载文件总大小
	 */
	public void setUpdateView(int progress, String precent, String totalLength) {
		
		if(builder != null && dialog != null && dialog.isShowing()) {
			// A negative progress leaves the bar untouched, so a caller can update only the text,
			// e.g. by passing -1. Empty percent or size text is skipped the same way.
			if(progress >= 0) {
				progressBar.setProgress(progress);
			}
			
			if(!IsEmtry.isEmtry(precent)) {
				precent_tv.setText(precent);
			}
			
			if(!IsEmtry.isEmtry(totalLength)) {
				totalLength_tv.setText(totalLength);
			}
		}
	}

	public void stopDownloadDialog() {
		if(dialog!= null&&dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	//下载文件异常数据处理
	public void downloadFail() {
		// The button appears only while the dialog is showing. Tapping it dismisses the dialog but
		// leaves builder and the view fields set.
		if(dialog != null && dialog.isShowing()) {	
			tips_bt.setVisibility(View.VISIBLE);
			tips_bt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
	}
}
