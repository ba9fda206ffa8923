/*
 * Plays one video on this surface. loadVideoView first releases any earlier player and builds a
 * new one, then registers the surface callback and sets the source from an asset or a URI.
 * Preparation waits for surfaceCreated, which attaches the display and calls prepareAsync.
 * onPrepared then fits the surface to the video and starts from the saved position. pause, resume
 * and the surface callbacks share the player, the source fields, the saved position and the
 * surface flag. The completion path notifies the listener and releases everything, so
 * loadVideoView must run again before another video can play.
 */
package com.zalrilin.qile.view;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;

import com.zalrilin.qile.listener.VideoViewListener;
import com.zalrilin.qile.util.LogUtil;

import java.io.IOException;

/**
 * Surface view that plays one video through a MediaPlayer; the player is prepared only once the
 * surface exists, and is released after playback completes or fails, or when the view leaves its
 * window.
 */
public class LoadVideoView extends SurfaceView{
	
	private static final String TAG = "LoadVideoView";
	/**
	 * Null before loadVideoView and after release; pause and resume return early on null.
	 */
	private MediaPlayer mPlayer;
	private SurfaceHolder holder;
	
	/**
	 * The URI and descriptor are kept so resume can set the source again after surfaceDestroyed
	 * reset the player; release clears both.
	 */
	private Uri uri;
	private AssetFileDescriptor afd;
	
	/**
	 * Playback position in milliseconds, saved by pause and applied by seekTo in onPrepared; 0
	 * until the first pause.
	 */
	private int posttion;
	/**
	 * Static, so every instance shares the listener set by the latest loadVideoView call.
	 */
	private static VideoViewListener videoViewListener;
	
	/**
	 * 视频源位置标志
	 */
	public static int SOURCE_ASSETS = 1;
	public static int SOURCE_URL = 2;
	
	/**
	 * True only between surfaceCreated and surfaceDestroyed; resume uses it to choose between
	 * start and setting the source again.
	 */
	private boolean surfaceCreated;
	private Context mContext;

	/**
	 * 播放视频的视图
	 * @param context
	 */
	public LoadVideoView(Context context) {
		super(context);
		mContext = context;
	}
	
	/**
	 * The player must exist before setDataSource uses it. Playback only begins once surfaceCreated
	 * fires, because that is the only place prepareAsync is called.
	 */
	public void loadVideoView(int whetherUrl, String fileUrl, VideoViewListener videoViewL) {
		videoViewListener = videoViewL;
		loadMediaPlayer();
		setHolder();
		setDataSource(whetherUrl, fileUrl); 
	}
	
	/**
	 * The four listeners are registered before any source is set, so a prepare or error callback
	 * always has a handler.
	 */
	private void loadMediaPlayer() {
		// 再次加载时先释放上一个播放器
		release();
		mPlayer = new MediaPlayer();
		mPlayer.setScreenOnWhilePlaying(true);
		mPlayer.setOnPreparedListener(onPreparedListener);
		mPlayer.setOnCompletionListener(onCompletionListener);
		mPlayer.setOnErrorListener(onErrorListener);
		mPlayer.setOnInfoListener(onInfoListener);
	}
	
	private void setHolder() {		
		holder = getHolder();
		holder.addCallback(holderCallback);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);  
		// Places this surface above other surface views in the window, while it stays behind the
		// window itself.
		setZOrderMediaOverlay(true);
	}
	
	/**
	 * Any other whetherUrl value sets no source, so the later prepare in surfaceCreated has
	 * nothing to open. A missing asset ends the video once the view is in its window.
	 */
	private void setDataSource(int whetherUrl, String fileUrl) {
		
		if(whetherUrl == SOURCE_ASSETS) {
			try {
				// This local shadows the field; setVideoSource stores it in the field, and release
				// later closes it.
				AssetFileDescriptor afd = mContext.getAssets().openFd(fileUrl);
				setVideoSource(afd);
			} catch (Exception e) {
				e.printStackTrace();
				// Posted, so completion runs on the UI thread after this call returns rather than
				// partway through loadVideoView.
				post(new Runnable() {
					@Override
					public void run() {
						onCompletionListener.onCompletion(mPlayer);
					}
				});
			}
			
		}else if(whetherUrl == SOURCE_URL) {
			Uri uri = Uri.parse(fileUrl);
			setVideoSource(uri);
		}
		
	}
	
	/**
	 * Failures are only printed, so the player stays without a source.
	 */
	public void setVideoSource(Uri url) {
		uri = url;
		try {
			mPlayer.setDataSource(mContext, uri);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void setVideoSource(AssetFileDescriptor assetFileDescriptor) {
		afd = assetFileDescriptor;
		try {
			// Offset and length select the asset's bytes inside the packaged file that the
			// descriptor opens.
			mPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
		}  catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * 视频播放暂停
	 */
	public void pause() {
		LogUtil.i(TAG, "执行了pause");
		// 播放结束后播放器已释放
		if (mPlayer == null) {
			return;
		}
		// Saved before pausing, so that a later re-prepare after the surface is rebuilt resumes at
		// this point.
		posttion = mPlayer.getCurrentPosition();
		mPlayer.pause();
	}
	
	/**
	 * 视频播放恢复
	 */
	public void resume() {
		LogUtil.i(TAG, "执行了resume");
		if (mPlayer == null) {
			return;
		}
		// With the surface alive, the player is still prepared and start continues. Otherwise
		// surfaceDestroyed reset it to idle, so the source is set again. The next surfaceCreated
		// then prepares it, and onPrepared seeks to posttion.
		if(surfaceCreated){
            mPlayer.start();
        }else{
    		if(uri != null) {
    			setVideoSource(uri);
    		}else if(afd != null) {
    			setVideoSource(afd);
    		}
        }

	}
	
	/**
	 * 停止视频播放
	 */
	public void stop() {
		LogUtil.i(TAG, "执行了stop");
		mPlayer.stop();
	}
	
	/**
	 * 释放视频资源
	 */
	private void release() {
		// Nulling the player makes later pause and resume calls do nothing. The descriptor is
		// closed because openFd opened it for this view.
		if(mPlayer != null) {
			mPlayer.release();
		}
		mPlayer = null;
		uri = null;
		try {
	        if (afd != null) {  
	        	afd.close();  
	        	afd = null;
	        }  
	    } catch (IOException e) {  
	        e.printStackTrace();  
	    }
	}
	
  	private Callback holderCallback=new SurfaceHolder.Callback(){
		
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			LogUtil.i(TAG, "执行了surfaceDestroyed");
			// stop then reset returns the player to idle and drops its source, which is why resume
			// must set the source again.
			surfaceCreated = false;
			if(mPlayer != null) {
				mPlayer.stop();
				mPlayer.reset();
			}
		}
		
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			LogUtil.i(TAG, "执行了surfaceCreated");
			// Set even when no player exists, so resume sees the real surface state.
			surfaceCreated = true;
			if (mPlayer == null) {
				return;
			}
			// The display is attached before preparing, so frames render on this surface.
			mPlayer.setDisplay(holder);
			try {
				// 异步准备，网络视频不阻塞主线程
				mPlayer.prepareAsync();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			LogUtil.i(TAG, "执行了surfaceChanged");
			
		}
	};
	
	private OnPreparedListener onPreparedListener = new OnPreparedListener() {
		
		@Override
		public void onPrepared(MediaPlayer mp) {
			LogUtil.i(TAG, "执行了MediaPlayer : onPrepared");
             //视频尺寸适配
             int wWidth = getWidth();
             int wHeight = getHeight();
             int vWidth = mPlayer.getVideoWidth();
             int vHeight = mPlayer.getVideoHeight();         
             LogUtil.i(TAG,"1wWidth = "+wWidth+" ,wHeight = "+wHeight+" ,vWidth = "+vWidth+" ,vHeight = "+vHeight);
             // Example: a 1080x1920 view and a 1920x1080 video give wRatio 1.778 and hRatio
             // 0.5625. The larger ratio, 1.778, yields ceil(1080.0)=1080 by ceil(607.5)=608, which
             // fits inside the view and keeps the aspect.
             float wRatio = vWidth / (float)wWidth;
             float hRatio = vHeight / (float)wHeight;
 			//选择大的一个进行缩放
             float ratio = Math.max(wRatio, hRatio);
             vWidth = (int)Math.ceil(vWidth/ratio);
             vHeight = (int)Math.ceil(vHeight/ratio);
             LogUtil.i(TAG,"2wWidth = "+wWidth+" ,wHeight = "+wHeight+" ,vWidth = "+vWidth+" ,vHeight = "+vHeight);
             // Sizes the surface buffer to the scaled video, not to the view.
             getHolder().setFixedSize(vWidth, vHeight);
 			
             // Seeks to 0 on first play, or to the position pause saved before the surface was
             // rebuilt.
             mPlayer.seekTo(posttion);
             mPlayer.start();
			
		}
	};
	
	private OnCompletionListener onCompletionListener = new OnCompletionListener() {
		
		@Override
		public void onCompletion(MediaPlayer mp) {
			LogUtil.i(TAG, "执行了MediaPlayer : onCompletion");
			if(videoViewListener != null){
				videoViewListener.onVideoFinish();
			}
			// Released after the listener is told, so its callback can still run while the player
			// exists.
			release();
		}
	};
	
	private OnInfoListener onInfoListener = new OnInfoListener() {
		
		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			LogUtil.i(TAG, "执行了MediaPlayer : onInfo");
			// Returning true marks info events as handled.
			return true;
		}
	};
	
	private OnErrorListener onErrorListener = new OnErrorListener(){
        @Override  
        public boolean onError(MediaPlayer mp, int what, int extra) {  
        	LogUtil.i(TAG, "执行了MediaPlayer : onError");
                // false: the player then calls the completion listener, which ends the video
                return false;  
        }
	};
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes every touch, so taps never reach views beneath the video.
		return true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// 离开窗口（跳过、结束或界面销毁）时释放播放器
		release();
	}

}
