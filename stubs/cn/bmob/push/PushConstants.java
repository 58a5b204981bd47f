/*
 * Stand-in for the Bmob push SDK's PushConstants: the broadcast action and extra that carry a
 * pushed JSON message to PushMessageReceiver. Nothing is pushed from outside; a message is any
 * broadcast with this action. Keeps no data.
 */
package cn.bmob.push;

public class PushConstants {
    public static final String ACTION_MESSAGE = "cn.bmob.push.action.MESSAGE";
    public static final String EXTRA_PUSH_MESSAGE_STRING = "msg";
}
