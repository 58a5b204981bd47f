package com.sydelix.xiaoxiaoniao.laidianxiu.bean;

/**
 * One call event for the caller-show window: the number and the monitor action
 * ("com.xiaoxiaoniao.telephony.monitor.action.*") that PhoneDisplayWindow.show compares.
 */
public class PhoneInfo {
    public String phoneNumber;
    private String phoneState;

    public PhoneInfo(String phoneNumber, String phoneState) {
        this.phoneNumber = phoneNumber;
        this.phoneState = phoneState;
    }

    public String getPhoneState() {
        return phoneState;
    }
}
