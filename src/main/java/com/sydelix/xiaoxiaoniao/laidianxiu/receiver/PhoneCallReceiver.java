/*
 * Turns system call broadcasts into app-local monitor broadcasts and drives the caller-show
 * window. NEW_OUTGOING_CALL supplies the dialled number, and PHONE_STATE supplies the state and,
 * when present, the incoming number. The static lastState and lastNumber carry one call across
 * receiver instances. lastState lets an OFFHOOK that follows RINGING count as answered, and
 * lastNumber is cleared on IDLE so the next call starts without a number. Every monitor broadcast
 * and window update carries getNumber()'s value.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.sydelix.xiaoxiaoniao.laidianxiu.bean.PhoneInfo;
import com.sydelix.xiaoxiaoniao.laidianxiu.window.PhoneDisplayWindow;

/**
 * Turns the system's call-state broadcasts (PHONE_STATE, NEW_OUTGOING_CALL) into the monitor
 * actions that PhoneStateBroadcaster relays, and shows or hides the caller-show window.
 */
public class PhoneCallReceiver extends BroadcastReceiver {

    public static final String ACTION_RINGING = "com.xiaoxiaoniao.telephony.monitor.action.RINGING";
    public static final String ACTION_DIALING = "com.xiaoxiaoniao.telephony.monitor.action.DIALING";
    public static final String ACTION_ANSWERED = "com.xiaoxiaoniao.telephony.monitor.action.ANSWERED";
    public static final String ACTION_HANGUP = "com.xiaoxiaoniao.telephony.monitor.action.HANGUP";

    // Receivers are created anew for each broadcast, so the call so far is kept statically.
    private static String lastState = TelephonyManager.EXTRA_STATE_IDLE;
    private static String lastNumber;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(action)) {
            // Stored before the broadcast so that sendMonitorAction and the window both read this
            // number.
            lastNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            sendMonitorAction(context, ACTION_DIALING);
            PhoneDisplayWindow.getWindow(context).show(new PhoneInfo(getNumber(), ACTION_DIALING));
        } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            // Later PHONE_STATE broadcasts can arrive without a number; keeping the earlier one
            // lets the IDLE broadcast's HANGUP still name the caller.
            if (number != null) {
                lastNumber = number;
            }
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                sendMonitorAction(context, ACTION_RINGING);
                PhoneDisplayWindow.getWindow(context).show(new PhoneInfo(getNumber(), ACTION_RINGING));
            } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                // An OFFHOOK that comes straight from IDLE, such as an outgoing call being picked
                // up, sends nothing. Only RINGING followed by OFFHOOK is reported as answered.
                if (TelephonyManager.EXTRA_STATE_RINGING.equals(lastState)) {
                    sendMonitorAction(context, ACTION_ANSWERED);
                }
            } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                sendMonitorAction(context, ACTION_HANGUP);
                PhoneDisplayWindow.getWindow(context).hideWindowManager();
                // Cleared only after HANGUP was sent, so that broadcast still carries the number.
                lastNumber = null;
            }
            // A broadcast without a state leaves the previous state in place for the next
            // comparison.
            if (state != null) {
                lastState = state;
            }
        }
    }

    // A withheld number is shown as empty text.
    private static String getNumber() {
        return lastNumber == null ? "" : lastNumber;
    }

    // Addressed to this app's package so the manifest-declared PhoneStateBroadcaster receives it.
    private void sendMonitorAction(Context context, String monitorAction) {
        Intent intent = new Intent(monitorAction);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PhoneStateBroadcaster.PHONE_NUMBER, getNumber());
        context.sendBroadcast(intent);
    }
}
