/*
 * Posts a notification that brings GameActivity to the front when tapped. defaultPushNotification
 * reads the title and content from string resources, choosing other content when game_type is "2".
 * It passes the title as both ticker and content title. showNotification builds the notification
 * with the channel-based builder on Android O and later, after creating a high-importance, silent,
 * non-vibrating channel, and with the older builder below O. Both branches post under id 0, so
 * each call replaces the notification shown before.
 */
package com.zalrilin.qile.view;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.bean.ConfigControlBean;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.LogUtil;

public class PushNotificationView {
	private static final String TAG = "PushNotificationView";	
	
    @SuppressLint("NewApi") 
    public static  void showNotification(Context context, String tickerText, String contentTitle, String contentText) {  
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);  
        Intent notificationIntent = new Intent(context, GameActivity.class);  
        // REORDER_TO_FRONT brings an existing GameActivity instance forward, and SINGLE_TOP avoids
        // stacking a second copy on top of it.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP ); 
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);  
        // Channels are required from Android O. Creating a channel again with the same id and
        // values has no further effect, so calling this repeatedly is harmless.
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.O){
        	String CHANNEL_ID = "100";// The id of the channel.
        	String name = "qile";// The user-visible name of the channel.
        	int importance = NotificationManager.IMPORTANCE_HIGH;// The user-visible importance level of the channel.
        	NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
        	// Configure the notification channel.
        	mChannel.enableLights(true);
        	mChannel.setLightColor(Color.RED);//设置通知灯颜色
        	mChannel.setShowBadge(true);//设置显示角标
        	mChannel.setSound(null, null);//设置铃声 设为空关闭设置的铃声 
            mChannel.enableVibration(false);//不震动
        	mNotificationManager.createNotificationChannel(mChannel);

            // The channel id here must match CHANNEL_ID, or the notification is posted to a
            // channel that was never created.
            Notification notification = new Notification.Builder(context,"100")
                    .setAutoCancel(true)  
            		.setTicker(tickerText)
            		.setContentTitle(contentTitle)  
                    .setContentText(contentText)
                    .setContentIntent(contentIntent)
                    .setSmallIcon(GetResource.getResourceDrawableID(context, "game_icon"))  
                    .setWhen(System.currentTimeMillis())
                    .setNumber(3)
                    .build();
            
            // A fixed id of 0 means each new notification replaces the one already shown.
            mNotificationManager.notify(0, notification); 
            LogUtil.i(TAG, "执行了NotificationChannel");
        	}else {
                Notification notification = new Notification.Builder(context)  
                        .setAutoCancel(true)  
                		.setTicker(tickerText)
                		.setContentTitle(contentTitle)  
                        .setContentText(contentText)
                        .setContentIntent(contentIntent)
                        .setSmallIcon(GetResource.getResourceDrawableID(context, "game_icon"))  
                        .setWhen(System.currentTimeMillis())
                        .setNumber(3)
                        .build();
                
                mNotificationManager.notify(0, notification); 
		}
    } 
	
	public static void defaultPushNotification(Context context){
		String title = GetResource.getResourceString(context, "push_title");
		String content = GetResource.getResourceString(context, "push_content");
		// game_type "2" keeps the same title but swaps in another content string.
		if("2".equals(ConfigControlBean.getInstance().game_type)){
			content = GetResource.getResourceString(context, "push_content_xiyou");
		}
		showNotification(context, title, title, content);
	}
}
