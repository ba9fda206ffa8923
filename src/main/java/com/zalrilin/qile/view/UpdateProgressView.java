/*
 * Singleton that adds an update-progress overlay to the current activity and then refreshes its
 * texts and bar. initUpdateView inflates one of two layouts by game_type and measures the bar
 * image's natural size once. updateViewShow then sets the bar width to that percentage of the
 * natural width; when game_type is "2" it also slides an animated image along the bar.
 * initUpdateView must run before updateViewShow, because the view fields are null until then.
 * getInstance replaces the stored context on every call, so initUpdateView uses the latest one.
 */
package com.zalrilin.qile.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrilin.qile.R;
import com.zalrilin.qile.bean.ConfigControlBean;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.IsEmtry;
import com.zalrilin.qile.util.LogUtil;

public class UpdateProgressView {
	private static final String TAG = "UpdateProgressView";
	public TextView currentTip;
	public TextView currentPercent;
	public TextView currentDetail;
	public ImageView update_ima2;
	public RelativeLayout.LayoutParams layoutParams;
	public RelativeLayout.LayoutParams layoutParams2;
	/**
	 * The measured natural size of the bar image, used as its width at 100%.
	 */
	public int update_ima2_width;
	public int update_ima2_height;
	
	public AnimationDrawable mAnimationDrawable;
	/**
	 * Measured natural size of the animated image; its width narrows the range of its left margin.
	 */
	public int anim_run_width;
	public int anim_run_height;
	public ImageView anim_run;
	
	private static UpdateProgressView updateProgressView = null;
	private static Context mContext;
	
	private UpdateProgressView() {
	}
	
	/**
	 * One instance is created, but the context is overwritten on every call, even when the
	 * instance already exists.
	 */
	public static UpdateProgressView getInstance(Context context) {
		mContext = context;
		if (updateProgressView == null) {  
			synchronized (UpdateProgressView.class) {  
				if (updateProgressView == null) {
					updateProgressView = new UpdateProgressView();
				}
			}  
		}  
		return updateProgressView;  
	}
	
	public void initUpdateView() {
		if ("2".equals(ConfigControlBean.getInstance().game_type)){
			View updateView = View.inflate(mContext, GetResource.getResourceLayoutID(mContext, "twzw_versioncontroller_xiyou"), null);
			currentTip = (TextView) updateView.findViewById(R.id.currenttip);
			currentPercent = (TextView) updateView.findViewById(R.id.currentpercent);
			currentDetail = (TextView) updateView.findViewById(R.id.currentdetail);
			anim_run = (ImageView) updateView.findViewById(R.id.anim_run);
			anim_run.setImageResource(GetResource.getResourceDrawableID(mContext, "twzw_dh_loading"));
			// The cast requires twzw_dh_loading to be an animation drawable.
			mAnimationDrawable = (AnimationDrawable) anim_run.getDrawable();  
			mAnimationDrawable.start();
			
			layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Separate params for the animated image, whose left margin updateViewShow moves.
			layoutParams2 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			update_ima2 = (ImageView) updateView.findViewById(R.id.updateima2);
			
			// An UNSPECIFIED spec lets each view report its wrap-content size before the layout is
			// attached to a window.
			int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);    
	        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);    

			update_ima2.measure(w, h);
			update_ima2_width = update_ima2.getMeasuredWidth();
			update_ima2_height = update_ima2.getMeasuredHeight();
			LogUtil.i(TAG, "更新图片原始宽 = "+update_ima2_width+" , 更新图片原始高 = "+update_ima2_height);
			
			anim_run.measure(w, h);
			anim_run_width = anim_run.getMeasuredWidth();
			anim_run_height = anim_run.getMeasuredHeight();
			LogUtil.i(TAG, "更新西游动图原始宽 = "+anim_run_width+" , 更新西游动图原始高 = "+anim_run_height);
			
			((Activity) mContext).addContentView(updateView, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		}else {
			View updateView = View.inflate(mContext, R.layout.twzw_versioncontroller, null);
			currentTip = (TextView) updateView.findViewById(R.id.currenttip);
			currentPercent = (TextView) updateView.findViewById(R.id.currentpercent);
			currentDetail = (TextView) updateView.findViewById(R.id.currentdetail);
			
			layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			update_ima2 = (ImageView) updateView.findViewById(R.id.updateima2);
			
			int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);    
	        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);    

			update_ima2.measure(w, h);
			update_ima2_width = update_ima2.getMeasuredWidth();
			update_ima2_height = update_ima2.getMeasuredHeight();
			LogUtil.i(TAG, "更新图片原始宽 = "+update_ima2_width+" , 更新图片原始高 = "+update_ima2_height);
			((Activity) mContext).addContentView(updateView, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		}
		
	}
	
	public void updateViewShow(String currenttip, int currentpercent,String currentdetail){
		if ("2".equals(ConfigControlBean.getInstance().game_type)){
			// Text that IsEmtry.isEmtry reports as empty leaves the previous text in place.
			if(!IsEmtry.isEmtry(currenttip))
				currentTip.setText(currenttip);
			currentPercent.setText(String.valueOf(currentpercent) + "%");
			if(!IsEmtry.isEmtry(currentdetail))
				currentDetail.setText(currentdetail);
			// Multiplying before dividing keeps integer precision: a 600-pixel bar at 45% gives
			// 27000/100 = 270.
			layoutParams.width = update_ima2_width * currentpercent / 100;
			layoutParams.height = update_ima2_height;
			// Skipped at 0%, or when the bar image measured zero, so the bar keeps its previous
			// look.
			if (layoutParams.width != 0 && layoutParams.height != 0) {
				update_ima2.setBackgroundResource(R.drawable.dh_ui_loading_loading_2);
				update_ima2.setLayoutParams(layoutParams);
				
				// Example: a 600-pixel bar, an 80-pixel image and 50% give (600-80)*50/100 = 260.
				// At 100% the image's right edge lands at the bar's end, 520+80 = 600.
				layoutParams2.leftMargin = (update_ima2_width - anim_run_width) * currentpercent / 100;
				anim_run.setLayoutParams(layoutParams2);
			}
			LogUtil.i(TAG, "layoutParams.width = "+ layoutParams.width);
			
		}else {
			if(!IsEmtry.isEmtry(currenttip))
				currentTip.setText(currenttip);
			currentPercent.setText(String.valueOf(currentpercent) + "%");
			if(!IsEmtry.isEmtry(currentdetail))
				currentDetail.setText(currentdetail);
			// Same percentage width as in the other branch, with a different fill image and no
			// moving animation.
			layoutParams.width = update_ima2_width * currentpercent / 100;
			layoutParams.height = update_ima2_height;
			if (layoutParams.width != 0 && layoutParams.height != 0) {
				update_ima2.setBackgroundResource(R.drawable.deng_lu_jing_du_tiao_02);
				update_ima2.setLayoutParams(layoutParams);
			}
		}
		

	}
	

	
}
