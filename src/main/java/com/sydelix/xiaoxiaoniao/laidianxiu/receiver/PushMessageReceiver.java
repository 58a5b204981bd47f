/*
 * Turns Bmob push messages into status-bar notifications. onReceive handles only the push message
 * action, parses the payload's "title" and "dis" JSON fields into a PushInfo, and passes it to
 * showIntentActivityNotify. Tapping the notification opens MainActivity.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import cn.bmob.push.PushConstants;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.MainActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.PushInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bmob消息推送
 */
public class PushMessageReceiver extends BroadcastReceiver{
	/**
	 * Every notification is posted under this one id, so a new push replaces the previous
	 * notification instead of adding another.
	 */
	int notifyId = 100;
	NotificationCompat.Builder mBuilder;

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(PushConstants.ACTION_MESSAGE)){
			String pushJson = intent.getStringExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING);
			Log.d("bmob", "客户端收到推送内容：" + intent.getStringExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING));
			PushInfo info = new PushInfo();
			// A payload that is not valid JSON or lacks a key is only printed. The notification is
			// still shown with whichever fields were set before the failure; for example, with
			// "title" present and "dis" missing, only the title is set.
			try {
				JSONObject json = new JSONObject(pushJson);
				info.setTitle(json.getString("title"));
				info.setDis(json.getString("dis"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			showIntentActivityNotify(context, info);
		}
	}

	/**
	 * 通知通知栏显示内容
     */
	@SuppressWarnings("deprecation")
    public void showIntentActivityNotify(Context context, PushInfo info) {
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        // Auto-cancel removes the notification once it is tapped; only the default vibration is
        // requested, and the ticker repeats the body text.
        mBuilder.setAutoCancel(true)
	        .setContentTitle(info.getTitle())
	        .setContentText(info.getDis())
	        .setSmallIcon(R.mipmap.logo)
	        .setWhen(System.currentTimeMillis())
	        .setSmallIcon(R.mipmap.logo)
	        .setDefaults(Notification.DEFAULT_VIBRATE)
	        .setTicker(info.getDis());

        // FLAG_ACTIVITY_SINGLE_TOP reuses MainActivity when it is already on top instead of
        // starting another copy.
        Intent resultIntent = new Intent(context, MainActivity.class);
        // 设置启动模式
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_ONE_SHOT allows this pending intent to be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, resultIntent,
                PendingIntent.FLAG_ONE_SHOT);
        mBuilder.setContentIntent(pendingIntent);
        mNotificationManager.notify(notifyId, mBuilder.build());
    }
}
