/*
 * Controls calls through the hidden ITelephony binder interface and through simulated headset
 * events. getITelephony uses reflection on android.os.ServiceManager to fetch a telephony binder
 * by service name; endCall, isRinging, isOffhook and the pre-Gingerbread answer path use the
 * "phone" service. answerRingingCall picks an answer path by SDK level: a media-button
 * headset-hook press, a simulated plug-press-unplug sequence, or a direct binder call. The
 * broadcast paths judge success afterwards by whether the phone is still ringing. isDualCardPhone
 * caches its probe in dualFlag, and OpenSpeaker stores the AudioManager that CloseSpeaker later
 * relies on.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.receiver;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

import com.android.internal.telephony.ITelephony;
import com.sydelix.xiaoxiaoniao.laidianxiu.App;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 电话控制
 */
public class PhoneUtils {

    private static final String TAG = PhoneUtils.class.getSimpleName();
    /**
     * Permission passed with the media-button broadcasts, so only receivers holding it get those
     * key events.
     */
    private static final String CALL_PRIVILEGED = "android.permission.CALL_PRIVILEGED";

    /**
     * Set only by OpenSpeaker; CloseSpeaker does nothing while it is still null.
     */
    static AudioManager audioManager;
    /**
     * Cached result of the dual-card probe: -1 not yet checked, 0 single card, 1 dual card.
     */
    static int dualFlag = -1;

    /**
     * 是否为双卡机
     */
    private static boolean _isDualCardPhone() {
        // Counts as dual only when at least two ITelephony services are listed and the first two
        // both report their radio on; fewer services, a missing binder or a failed binder call
        // gives false.
        final String[] phoneServices = getPhoneServices();
        if ((phoneServices != null) && (phoneServices.length > 1)) {
            ITelephony card0 = getITelephony(phoneServices[0]);
            ITelephony card1 = getITelephony(phoneServices[1]);
            if (card0 != null && card1 != null) {
                try {
                    return card0.isRadioOn() & card1.isRadioOn();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public static boolean isDualCardPhone() {
        // The probe runs a shell command and binder calls, so it is done once per process and
        // later calls only read dualFlag; a false result is cached as well and is never re-probed.
        if (dualFlag == -1) {
            if (_isDualCardPhone()) {
                dualFlag = 1;
                return true;
            } else {
                dualFlag = 0;
                return false;
            }
        } else {
            return dualFlag > 0;
        }
    }

    /**
     * 列出所有ITelephony服务的service名
     */
    private static String[] getPhoneServices() {
        String[] phoneServices = null;
        try {
            // Each output line names one registered binder service with its interface in brackets;
            // only lines naming ITelephony are kept.
            String command = "service list";
            Process process = Runtime.getRuntime().exec(command);
            ArrayList<String> serviceNames = new ArrayList<String>();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()), 1024);
            String line;
            while ((line = reader.readLine()) != null) {

                if (line.contains("[com.android.internal.telephony.ITelephony]")) {
                    // Expects lines like "5\tphone: [...]", which yields "phone": the name runs
                    // from after the index's tab to the colon.
                    String serviceName = line.substring(line.indexOf('\t') + 1, line.indexOf(':'));
                    serviceNames.add(serviceName);
                }

            }
            reader.close();
            process.destroy();
            // Leaves the result null rather than an empty array when nothing matched or the
            // command failed, which is why callers check for null.
            if (serviceNames.size() > 0) {
                phoneServices = new String[serviceNames.size()];
                for (int i = 0; i < serviceNames.size(); i++) {
                    phoneServices[i] = serviceNames.get(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phoneServices;
    }

    /**
     * 获得ITelephony对象
     *
     * @param serviceName 例如:phone
     * @return ITelephony
     */
    private static ITelephony getITelephony(String serviceName) {

        ITelephony iTelephony = null;
        try {
            // ServiceManager is reached by reflection, and getService is static, hence the null
            // receiver. An unknown service gives a null binder, for which asInterface returns
            // null. Any reflection failure is printed and also yields null.
            Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
            Method getService = serviceManagerClass.getMethod("getService", String.class);
            IBinder iBinder = (IBinder) getService.invoke(null, serviceName);
            iTelephony = ITelephony.Stub.asInterface(iBinder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iTelephony;
    }

    private static boolean isGingerbreadOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    private static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * True only means the binder call returned without throwing. Every failure path returns false,
     * whether or not the phone is still ringing.
     */
    private static boolean answerRingingCallWithReflect() {
        ITelephony iTelephony = null;
        try {
            iTelephony = getITelephony("phone");
            if (iTelephony == null) {
                return false;
            } else {
                iTelephony.answerRingingCall();
                return true;
            }
        } catch (RemoteException e) {
            try {
                if (iTelephony != null && iTelephony.isRinging()) {
                    return false;
                }
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
            return false;
        } catch (Exception ee) {
            try {
                if (iTelephony != null && iTelephony.isRinging()) {
                    return false;
                }
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
            return false;
        }
    }

    private static boolean answerRingingCallWithBroadcast() {
        Context ctx = App.getContext();

        boolean headsetOn = false;

        if (!headsetOn) {

            // 模拟插入耳机
            Intent headSetPluggedIntent = new Intent(Intent.ACTION_HEADSET_PLUG);
            headSetPluggedIntent.putExtra("state", 1);
            headSetPluggedIntent.putExtra("microphone", 0);
            headSetPluggedIntent.putExtra("name", "");
            ctx.sendOrderedBroadcast(headSetPluggedIntent, CALL_PRIVILEGED);

            // Simulate a press of the headset button to pick up the call
            Intent buttonUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
            buttonUp.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(
                    KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
            ctx.sendOrderedBroadcast(buttonUp, CALL_PRIVILEGED);

            // 模拟拔出耳机
            Intent headSetUnPluggedintent = new Intent(Intent.ACTION_HEADSET_PLUG);
            headSetUnPluggedintent.putExtra("state", 0);
            headSetUnPluggedintent.putExtra("microphone", 0);
            headSetUnPluggedintent.putExtra("name", "");
            ctx.sendOrderedBroadcast(headSetUnPluggedintent, CALL_PRIVILEGED);
        } else {
            Intent buttonUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
            buttonUp.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(
                    KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
            ctx.sendOrderedBroadcast(buttonUp, CALL_PRIVILEGED);
        }
        // Success is judged afterwards: true whenever isRinging reports false, which also covers
        // the case where the ringing state could not be read.
        if (isRinging()) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Any failure, including a missing telephony service, reads as false here, and isOffhook below
     * behaves the same way.
     */
    public static boolean isRinging() {
        boolean ret = false;
        try {
            ITelephony iTelephony = getITelephony("phone");
            if (iTelephony != null)
                ret = iTelephony.isRinging();
        } catch (Exception e) {
        }
        return ret;
    }

    public static boolean isOffhook() {
        boolean ret = false;
        try {
            ITelephony iTelephony = getITelephony("phone");
            if (iTelephony != null)
                ret = iTelephony.isOffhook();
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Chooses by SDK level, newest first: API 16 and up uses hongda2, API 9 to 15 uses
     * hongdaMethod, and older versions use the binder call. For example, on API 14 the Jelly Bean
     * check fails and the Gingerbread check passes, so hongdaMethod runs.
     */
    public static boolean answerRingingCall(Context context) {
        boolean answered = false;
        if (isJellyBeanOrLater()) {
            answered = hongda2(context);
        } else if (isGingerbreadOrLater()) {
            answered = hongdaMethod(context);
        } else {
            answered = answerRingingCallWithReflect();
        }
        return answered;
    }

    /**
     * 结束一个电话
     */
    public static boolean endCall() {
        // Returns the binder's own endCall result. If the call throws after the binder was
        // obtained, it returns whether the phone is now idle instead, so a call that ended anyway
        // still counts as success.
        ITelephony iTelephony = null;
        try {
            iTelephony = getITelephony("phone");
            if (iTelephony == null) {
                return false;
            } else {
                return iTelephony.endCall();
            }
        } catch (Exception e) {
            try {
                if (iTelephony != null) {
                    return iTelephony.isIdle();
                }
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
            return false;
        }
    }

    private static boolean hongdaMethod(Context ctx) {
        try {
            boolean headsetOn = false;
            if (!headsetOn) {

                // Pauses of 5 and 10 ms separate the plug, press, release and unplug steps.
                SystemClock.sleep(5);

                Log.d("hongdaMethod","no headsetOn");
                Intent headsetPluggedIntent = new Intent(Intent.ACTION_HEADSET_PLUG);
                // FLAG_RECEIVER_REGISTERED_ONLY limits the fake plug event to receivers registered
                // at runtime, so manifest-declared receivers are not started by it. The null
                // permission lets any such receiver get it.
                headsetPluggedIntent.setFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
                headsetPluggedIntent.putExtra("state", 1);
                headsetPluggedIntent.putExtra("microphone", 1);
                headsetPluggedIntent.putExtra("name", "headset_mic");
                ctx.sendOrderedBroadcast(headsetPluggedIntent, null);
                SystemClock.sleep(10);
                // The down and up events each take a fresh wall-clock time after their pause, so
                // the release is stamped at least 10 ms after the press.
                long downEventTime = System.currentTimeMillis();
                Intent buttonDownIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                // The down and up events differ only in the action argument and the timestamp.
                // Each event has down time 0 and the current time as event time.
                KeyEvent buttonDownEvent = new KeyEvent(0, downEventTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK, 0, 0, 0, 0);
                buttonDownIntent.putExtra(Intent.EXTRA_KEY_EVENT, buttonDownEvent);
                ctx.sendOrderedBroadcast(buttonDownIntent,
                        CALL_PRIVILEGED);
                SystemClock.sleep(10);
                long upEventTime = System.currentTimeMillis();
                KeyEvent buttonUpEvent = new KeyEvent(0, upEventTime, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK, 0, 0, 0, 0);
                Intent buttonUpIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                buttonUpIntent.putExtra(Intent.EXTRA_KEY_EVENT, buttonUpEvent);
                ctx.sendOrderedBroadcast(buttonUpIntent,
                        CALL_PRIVILEGED);
                SystemClock.sleep(10);
                // State 0 marks the headset as removed again, undoing the plug event sent before
                // the key press.
                Intent headsetUnpluggedIntent = new Intent(Intent.ACTION_HEADSET_PLUG);
                headsetUnpluggedIntent.setFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
                headsetUnpluggedIntent.putExtra("status", 0);
                headsetUnpluggedIntent.putExtra("app", "sz");
                headsetUnpluggedIntent.putExtra("TAG", "szService");
                headsetUnpluggedIntent.putExtra("state", 0);
                headsetUnpluggedIntent.putExtra("microphone", 0);
                headsetUnpluggedIntent.putExtra("name", "Headset");
                headsetUnpluggedIntent.putExtra("microphone", 1);
                ctx.sendOrderedBroadcast(headsetUnpluggedIntent, null);

                SystemClock.sleep(5);
            } else {
                // 已插入耳机时直接模拟耳机按键
                Intent buttonUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
                buttonUp.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(
                        KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                ctx.sendOrderedBroadcast(buttonUp, CALL_PRIVILEGED);

            }
        } catch (Exception e) {
            // On any exception it falls back to the plain key-press path. That call's return value
            // is ignored, and the ringing check below decides the result.
            Log.d("hongdaMethod", "e:" +e.getMessage());
            hongda2(ctx);
        }
        if (isRinging()) {
            return false;
        } else {
            return true;
        }
    }

    private static boolean hongda2(Context ctx) {
        try {
            // Silently answer the call
            Intent in = new Intent(Intent.ACTION_MEDIA_BUTTON);
            // A headset-hook press is sent as a down event followed by an up event, each in its
            // own ordered broadcast.
            KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_HEADSETHOOK);
            in.putExtra(Intent.EXTRA_KEY_EVENT, key);
            ctx.sendOrderedBroadcast(in, CALL_PRIVILEGED);

            in = new Intent(Intent.ACTION_MEDIA_BUTTON);
            key = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
            in.putExtra(Intent.EXTRA_KEY_EVENT, key);
            ctx.sendOrderedBroadcast(in, CALL_PRIVILEGED);

        } catch (Exception e) {
            Log.e(TAG, "hongda2" + e.getMessage());
            e.printStackTrace();
        }

        if (isRinging()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Turns the speakerphone on and raises the voice-call stream to its maximum; flags 0 means no
     * volume UI or sound. The AudioManager is kept in the static field for CloseSpeaker.
     */
    public static void OpenSpeaker(Context context) {

        audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);

        // 打开外放

        audioManager.setSpeakerphoneOn(true);

        // 调整音量

        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                audioManager
                        .getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                0);

    }

    public static void CloseSpeaker(Context context) {

        try {

            // Acts only if OpenSpeaker ran earlier in this process and the speaker is still on. It
            // then switches the speaker off and sets the voice-call volume to its maximum again.
            if (audioManager != null) {
                if (audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setStreamVolume(
                            AudioManager.STREAM_VOICE_CALL,
                            audioManager
                                    .getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                            0);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }
}
