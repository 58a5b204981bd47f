/*
 * Relays call-state broadcasts. onReceive matches one of six incoming monitor actions and reads
 * the phone number and contact name extras. The matching send*Event helper then re-broadcasts them
 * under the public action constant with the same suffix. Every outgoing broadcast goes through
 * senIntent, which sends it as an ordered broadcast to receivers holding PERMISSION only. Those
 * receivers therefore run one after another and can abort it.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PhoneStateBroadcaster extends BroadcastReceiver {
    private final String TAG = PhoneStateBroadcaster.class.getSimpleName();

    /**
     * Permission passed to sendOrderedBroadcast; a receiver must hold it to get any relayed event.
     */
    public static final String PERMISSION = "com.xiaoxiaoniao.telephony.PERMITTED_PHONE_ACTION";

    /**
     * Outgoing actions, each mirroring the incoming action with the same suffix under the
     * telephony.monitor.action prefix; for example monitor.action.RINGING is relayed as
     * INTENT_ACTION_RINGING.
     */
    public static final String INTENT_ACTION_DIALING = "com.xiaoxiaoniao.telephony.action.DIALING";
    public static final String INTENT_ACTION_RINGING = "com.xiaoxiaoniao.telephony.action.RINGING";
    public static final String INTENT_ACTION_HANGUP = "com.xiaoxiaoniao.telephony.action.HANGUP";
    public static final String INTENT_ACTION_ANSWER = "com.xiaoxiaoniao.telephony.action.ANSWER";
    public static final String INTENT_ACTION_ANSWERED = "com.xiaoxiaoniao.telephony.action.ANSWERED";
    public static final String INTENT_ACTION_WAITING = "com.xiaoxiaoniao.telephony.action.WAITING";

    /**
     * The same keys are used to read the incoming intent and to write the outgoing one, so the
     * number and name pass through under unchanged names.
     */
    public static final String PHONE_NUMBER = "phone_number";
    public static final String CONTACT_NAME = "contact_name";

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
		Log.v(TAG, action);

        // Incoming actions are compared as literal strings; any action outside this chain is only
        // logged and then dropped. A missing extra reads as null and is forwarded as null.
        if(action.equals("com.xiaoxiaoniao.telephony.monitor.action.DIALING")){
            String phone = intent.getStringExtra(PHONE_NUMBER);
            String name = intent.getStringExtra(CONTACT_NAME);
            sendDialingEvent(context, phone, name);
        } else if(action.equals("com.xiaoxiaoniao.telephony.monitor.action.RINGING")){
            String phone = intent.getStringExtra(PHONE_NUMBER);
            String name = intent.getStringExtra(CONTACT_NAME);
            sendRingingEvent(context, phone, name);
        } else if(action.equals("com.xiaoxiaoniao.telephony.monitor.action.HANGUP")){
            String phone = intent.getStringExtra(PHONE_NUMBER);
            String name = intent.getStringExtra(CONTACT_NAME);
            sendHangupEvent(context, phone, name);
        } else if(action.equals("com.xiaoxiaoniao.telephony.monitor.action.ANSWER")){
            String phone = intent.getStringExtra(PHONE_NUMBER);
            String name = intent.getStringExtra(CONTACT_NAME);
            sendAnswerEvent(context, phone, name);
        } else if(action.equals("com.xiaoxiaoniao.telephony.monitor.action.ANSWERED")){
            String phone = intent.getStringExtra(PHONE_NUMBER);
            String name = intent.getStringExtra(CONTACT_NAME);
            sendAnsweredEvent(context, phone, name);
        } else if(action.equals("com.xiaoxiaoniao.telephony.monitor.action.WAITING")){
            String phone = intent.getStringExtra(PHONE_NUMBER);
            String name = intent.getStringExtra(CONTACT_NAME);
            sendWaitingEvent(context, phone, name);
        }
    }

    private void sendDialingEvent(Context context, String number, String name) {
        senIntent(context, INTENT_ACTION_DIALING, number, name);
    }

    private void sendRingingEvent(Context context, String number, String name) {
        senIntent(context, INTENT_ACTION_RINGING, number, name);
    }

    private void sendHangupEvent(Context context, String number, String name) {
        senIntent(context, INTENT_ACTION_HANGUP, number, name);
    }

    private void sendAnswerEvent(Context context, String number, String name) {
        senIntent(context, INTENT_ACTION_ANSWER, number, name);
    }

    private void sendAnsweredEvent(Context context, String number, String name) {
        senIntent(context, INTENT_ACTION_ANSWERED, number, name);
    }

    private void sendWaitingEvent(Context context, String number, String name) {
        senIntent(context, INTENT_ACTION_WAITING, number, name);
    }

    /**
     * Builds a fresh intent instead of reusing the received one, so only these two extras are
     * carried over, null values included.
     */
    private void senIntent(Context context, String action, String number, String name) {
        Intent intent = new Intent(action);
        intent.putExtra(PHONE_NUMBER, number);
        intent.putExtra(CONTACT_NAME, name);
        context.sendOrderedBroadcast(intent, PERMISSION);
    }
}
