/*
 * Shows a skip image at the top-left of the activity's window and forwards its clicks to the
 * listener. The image is chosen by whether the game_language string ends in "TW". closeVideoView
 * removes it; setSkipView must run first.
 */
package com.zalrilin.qile.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zalrilin.qile.listener.SkipViewListener;
import com.zalrilin.qile.util.GetResource;

public class SkipView {

	//窗口设置类
	private WindowManager wManager;
    //窗口布局模式
	private WindowManager.LayoutParams layoutParams;
	
	private ImageView imageView;
	
	public void setSkipView(Context context,final SkipViewListener listener) {
		
		imageView = new ImageView(context);
		if(GetResource.getResourceString(context, "game_language").endsWith("TW")){
			imageView.setBackgroundResource(GetResource.getResourceDrawableID(context, "video_skip_tw"));
		}else{
			imageView.setBackgroundResource(GetResource.getResourceDrawableID(context, "video_skip"));
		}
		// The cast requires the context to be an Activity.
		wManager = ((Activity) context).getWindowManager();
		layoutParams = new WindowManager.LayoutParams();
		
		layoutParams.format=PixelFormat.RGBA_8888;
		// Not focusable, so key input keeps going to the window beneath while clicks on the image
		// still arrive.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.LEFT|Gravity.TOP;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.x = 0;
		layoutParams.y = 0;

		wManager.addView(imageView,layoutParams);
		
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.clickSkip();
				
			}
		});
		
	}
	
	public void closeVideoView() {
		
		// wManager is nulled after removal, so a second call does nothing.
		if(wManager != null && imageView != null) {
			wManager.removeView(imageView);
			wManager = null;
		}
		
	}	
	
}
