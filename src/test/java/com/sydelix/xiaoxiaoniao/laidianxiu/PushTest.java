/*
 * Robolectric test that a push broadcast with a JSON title and dis becomes a notification whose
 * tap opens MainActivity. push sends the broadcast through the app context and idles the main
 * looper, so the receiver has run before any check.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.sydelix.xiaoxiaoniao.laidianxiu.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import cn.bmob.push.PushConstants;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static void push(String json) {
        Backend.ctx().sendBroadcast(new Intent(PushConstants.ACTION_MESSAGE)
                .putExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING, json));
        shadowMainLooper().idle();
    }

    @Test
    public void pushedMessageBecomesNotificationThatOpensMainScreen() {
        ShadowNotificationManager manager = shadowOf((NotificationManager) Backend.ctx().getSystemService(Context.NOTIFICATION_SERVICE));
        push("{\"title\":\"Hello\",\"dis\":\"New rings\"}");
        push("{\"title\":\"Again\",\"dis\":\"New themes\"}");
        // Two pushes leave one notification holding the later title and text, so a new push
        // replaces the shown one.
        assertEquals(1, manager.size());
        Notification notification = manager.getAllNotifications().get(0);
        assertEquals("Again", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("New themes", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent reads back the intent the PendingIntent wraps.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }
}
