/*
 * Keeps a single call-screen overlay and drives it through the system WindowManager. getWindow
 * lazily builds the one instance, and init sets flags that wake the screen and show the overlay
 * over the lock screen. show(PhoneInfo) removes any earlier overlay and picks the outgoing or
 * incoming themed layout from the state action string. It fills that layout with the caller image,
 * contact name, number and region, then adds it as a full-screen SimpleDisplayView. Clicks return
 * to onClick, which answers, rejects, toggles the speaker or hands off to the system dialpad.
 * Region lookup depends on processPhoneNumber first stripping country codes and dial prefixes.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.window;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.internal.telephony.ITelephony;
import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.PhoneInfo;
import com.sydelix.xiaoxiaoniao.laidianxiu.beanORM.PhoneShowInfo;
import com.sydelix.xiaoxiaoniao.laidianxiu.receiver.JavaTelArea;
import com.sydelix.xiaoxiaoniao.laidianxiu.receiver.PhoneUtils;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.DeviceInfo;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.SharePreUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


/**
 * Window for display phone state
 */
public class PhoneDisplayWindow extends Activity implements View.OnClickListener {

    public static final String ACTION_SMS_SENT = "com.SMS_SENT_ACTION";


    /**
     * Root view currently added to windowManager; show replaces it with a new one, hideAndShowPad
     * sets it to null, and hideWindowManager removes it but keeps the reference.
     */
    private SimpleDisplayView displayView;
    /**
     * the half layout for the call
     */
    private SimpleDisplayView halfLayout;

    /**
     * the full layout for the call
     */
    private SimpleDisplayView fullLayout;

    /**
     * the dialog layout for the call
     */
    private RelativeLayout dialogLayout;

    /**
     * the view which shows the top layout
     */
    private View view_laiView;

    /**
     * the view which show the bottom layout
     */
    private View view_quView;

    private RelativeLayout ln;
    private RelativeLayout lailn;
    private RelativeLayout bottomLayout;

    private RelativeLayout.LayoutParams bottomLayoutParams;

    /**
     * the application context
     */
    private Context context;

    /**
     * Taken from the caller's context in init; every add, update and remove of displayView goes
     * through it with layoutParams.
     */
    private WindowManager windowManager;

    /**
     * the main layout manager
     */
    private WindowManager.LayoutParams layoutParams;

    /**
     * the Dialog layout manager
     */
    private WindowManager.LayoutParams dialogWindowlayoutParams;

    //屏幕尺寸
    private int screenHeight;
    private int screenWidth;
    private float down_x;
    private float up_x;

    private int buttonWidth;
    private int buttonHeight;

    /**
     * the close button of the phone call
     */
    private Button closeButton;
    private Button phoneSMS;  //短信

    //自定义短信
    //未接来电短信状态
    private Button smsDriver;//开车
    private Button smsMeetting;//开会
    private Button smsCommon;//通用
    private Button smsCoustomSelf;//自定义
    private Button smsCancel;//取消

    /**
     * the close button of the dialog
     */
    private Button closeDialogButton;

    /**
     * default margins
     */
    private static final int MARGIN_TOP = 5;
    private static final int MARGIN_LEFT = 20;

    private static final float TEXT_SIZE = 25f;

    /**
     * the needed IDs of the components
     */
    private static final int PHONE_NUMBER_ID = 1;
    /**
     * These small ids share the switch in onClick with generated R.id values, so each must stay
     * distinct from every other case label or the switch will not compile.
     */
    private static final int PHONE_PLACE_ID = 2;
    private static final int PHONE_TIME_ID = 3;
    private static final int GIF_IMAGEVIEW_ID = 4;
    private static final int KEYBORAD_ID = 5;
    private static final int PHONE_STATE_ID = 6;

    private static final int PHONE_VOICE_ID = 7;
    private static final int TOP_LAYOUT_ID = 8;
    private static final int HALF_LAYOUT_ID = 9;
    private static final int BOTTOM_LAYOUT_ID = 10;
    private static final int FULL_LAYOUT_ID = 11;

    private static final int PHONE_RECEIVE_ID = 12;
    private static final int PHONE_REFUSE_ID = 13;
    private static final int PHONE_SMS_ID = 14;

    private static final int SMS_DRIVER_ID = 15;
    private static final int SMS_MEETTING_ID = 16;
    private static final int SMS_COMMON_ID = 17;
    private static final int SMS_COUSTOMSELF_ID = 21;
    private static final int SMS_CANCEL_ID = 22;

    private static final int CLOSED_BUTTON_ID = 18;

    //自定义短信
    private static final int SMS_INPUT_ID = 24;
    private static final int CLOSE_DIALOG_BUTTON_ID = 23;

    private static final int DIALOG_SMS_SEND = 26;
    private static final int DIALOG_SMS_CANCEL = 25;

    private static final int PHONE_NUMBER_NAME_ID = 20;

    private static final int PORTRAIT_ID = 19;


    final String ADDRESS = "address";
    final String DATE = "date";
    final String READ = "read";//"0"未读，"1"已读
    final String STATUS = "status";
    final String TYPE = "type";
    final String BODY = "body";

    /**
     * 消息类型
     * 收件箱为1 ，已发送为2
     */
    int MESSAGE_TYPE_INBOX = 1;
    int MESSAGE_TYPE_SENT = 2;

    private boolean isSMS = true;

    private int shineCount = 0;
    private boolean threadRunning = true;

    /**
     * get the phone number when call the display
     */
    private String phone_number;

    /**
     * the controller of the window
     */
    private static PhoneDisplayWindow INSTANCE;

    /**
     * the TextView for phone state
     */
    private TextView name;
    private TextView phonenumber;
    private TextView phoneplace;
    private ImageButton phoneRefuse;
    private Button phoneReceive;
    private Button phoneState;
    private TextView phonePlace;
    private TextView phoneNumber;
    private TextView greeting;
    private TextView phoneNumberName;

    private ImageButton phoneVoice;
    private Button dialogSmsCancel, dialogSmsSend;
    private ImageButton phonekeyboard;

    /**
     * the Chronometer for phone time
     */
    private Chronometer phoneTime;

    /**
     * the setting bitmap
     */
    private ImageView previewSetting;
    private ImageView previewImageview;

    private EditText sms_input;

    private ImageView portrait;

    /**
     * get windowManager for dialog
     */
    private WindowManager dialogWindow;

    private static final int LAI_PHONE = 28;
    private static final int QU_PHONE = 27;


    /**
     * Static, so it is shared across instances; hideWindowManager sets it back to true each time
     * the overlay is removed.
     */
    private static boolean isSuccessed = true;

    Handler phoneHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Message 0 is posted 1500 ms after answerCall reports failure; if the phone is still
            // ringing by then, the overlay is taken down so it no longer covers the screen.
            // Message 1 does nothing.
            if (msg.what == 0) {
                if (PhoneUtils.isRinging()) {
                    Log.d("CUI", "isRinging");
                    hideWindowManager();
                }
            } else if (msg.what == 1) {

            }
        }
    };

    /**
     * closes the window and the dialog on the back key
     */
    SimpleDisplayView.OnKeyEventListener onKeyEventListener = new SimpleDisplayView.OnKeyEventListener() {
        @Override
        public boolean onKey(KeyEvent event) {
            // Back closes both the overlay and any dialog and is consumed; any other key returns
            // false so SimpleDisplayView falls through to its normal dispatch.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                hideWindowManager();
                closeDialog();
                return true;
            }
            return false;
        }
    };


    /**
     * Initiate the instance of the window
     *
     * @param context the context of the caller
     * @return the instance of the window
     */
    public static synchronized PhoneDisplayWindow getWindow(Context context) {
        // Lazy, synchronized singleton: the context only matters on the first call, and later
        // calls return the same instance whatever context they pass.
        if (INSTANCE == null) {
            INSTANCE = new PhoneDisplayWindow(context);
        }
        return INSTANCE;
    }

    private PhoneDisplayWindow(Context context) {
        init(context);
    }

    /**
     * Initiate the properties of the main parts
     */
    private void init(Context callerContext) {
        // The application context is kept rather than the caller's, so the static instance does
        // not hold on to a caller such as an Activity.
        this.context = callerContext.getApplicationContext();
        windowManager = (WindowManager) callerContext.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // Together these flags let the overlay appear over the lock screen, turn the display on
        // and keep it on while shown, accept the touch that wakes the device, dismiss the
        // keyguard, and be told of touches outside its bounds.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        // A system window type, so the overlay is drawn above ordinary app windows rather than
        // inside this activity's own window.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;

        // The area database is initialised here, before searchAreaByNumber asks it for a region
        // during show.
        JavaTelArea.getInstance().init(callerContext);

        //get the screen size
        screenHeight = DeviceInfo.getScreen(callerContext)[1];
        // DeviceInfo.getScreen returns width at index 0 and height at index 1; show uses the same
        // order for the overlay size.
        screenWidth = DeviceInfo.getScreen(callerContext)[0];


        //set the panel flag
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    /**
     * 显示来电或呼出时的窗口
     *
     * @param phoneInfo the phone info which contain the information of the phone
     */
    public void show(PhoneInfo phoneInfo) {
        // Removing the previous overlay first matters because displayView is about to be replaced;
        // without this the old view would stay on screen with no reference left to remove it.
        hideWindowManager();
        displayView = new SimpleDisplayView(context);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(DeviceInfo.getScreen(context)[0],
                DeviceInfo.getScreen(context)[1]);
        displayView.setLayoutParams(rl);
        // Must be set before initCommonQuView or initCommonLaiView run, since both read
        // phone_number for the name, number and region text.
        phone_number = phoneInfo.phoneNumber;
        // Only these two action strings build an overlay; for any other state the new displayView
        // is never added, so nothing is shown and the previous overlay is already gone.
        if (phoneInfo.getPhoneState().equals("com.xiaoxiaoniao.telephony.monitor.action.DIALING")) {
            //呼出时 窗口
            String selectID = SharePreUtil.getThemeSelect(context);
            View quView = ThemeView.getThemeViewQu(context);
            initCommonQuView(quView);

            displayView.addView(quView);
            windowManager.addView(displayView, layoutParams);

        }
        else if (phoneInfo.getPhoneState().equals("com.xiaoxiaoniao.telephony.monitor.action.RINGING")) {
            //来电时 窗口
            View laiView = ThemeView.getThemeViewLai(context);
            initCommonLaiView(laiView);

            displayView.addView(laiView);
            windowManager.addView(displayView, layoutParams);
        }
    }

    /**
     * Swaps the current overlay's content for the outgoing-call layout without creating a new
     * root. It needs displayView still attached: after hideAndShowPad it is null, after
     * hideWindowManager it is detached, and updateViewLayout fails on a detached view.
     */
    public void updatePhoneState() {
        String selectID = SharePreUtil.getThemeSelect(context);
        View quView = ThemeView.getThemeViewQu(context);
        initCommonQuView(quView);
        if (quView != null) {
            displayView.removeAllViews();
            displayView.addView(quView);
        }
        windowManager.updateViewLayout(displayView, layoutParams);
    }


    /**
     * 初始化来电窗口
     */
    void initCommonLaiView(View view) {
        previewImageview = (ImageView) view.findViewById(R.id.preview_imageview);
        String urlString = PhoneShowInfo.getPhoneInfo(PhoneShowInfo.PhoneShowInfoLai).getImageUrl();
        if (!TextUtils.isEmpty(urlString)) {
            if (urlString.contains(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                ImageLoader.getInstance().displayImage("file://" + urlString, previewImageview);
            } else
                ImageLoader.getInstance().displayImage(PhoneShowInfo.getPhoneInfo(PhoneShowInfo.PhoneShowInfoLai).getImageUrl(), previewImageview);
        } else {
            ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.default_laidianxiu, previewImageview);
        }

        previewSetting = (ImageView) view.findViewById(R.id.preview_setting);
        // The settings shortcut in the theme layout is hidden on the live call screen.
        previewSetting.setVisibility(View.GONE);

        name = (TextView) view.findViewById(R.id.name);
        // Falls back to the raw number when the contacts lookup finds no name.
        name.setText(searchNameByPhoneNumber(phone_number));
        phonenumber = (TextView) view.findViewById(R.id.phonenumber);
        phonenumber.setText(phone_number);
        phoneplace = (TextView) view.findViewById(R.id.phoneplace);
        // Shows "未知" when the number is empty or the area lookup has no match.
        phoneplace.setText(searchAreaByNumber(phone_number));

        // The incoming layout wires two buttons, reject and answer, both handled by their R.id
        // cases in onClick.
        view.findViewById(R.id.lai_refuse_phone).setOnClickListener(this);
        view.findViewById(R.id.lai_receiver_phone).setOnClickListener(this);

    }
    /**
     * 初始化呼出窗口
     */
    void initCommonQuView(View view) {
        // Same image and caller-text setup as initCommonLaiView; only the wired buttons differ:
        // keypad, hang up and speaker.
        previewImageview = (ImageView) view.findViewById(R.id.preview_imageview);
        String urlString = PhoneShowInfo.getPhoneInfo(PhoneShowInfo.PhoneShowInfoLai).getImageUrl();
        if (!TextUtils.isEmpty(urlString)) {
            if (urlString.contains(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                ImageLoader.getInstance().displayImage("file://" + urlString, previewImageview);
            } else
                ImageLoader.getInstance().displayImage(PhoneShowInfo.getPhoneInfo(PhoneShowInfo.PhoneShowInfoLai).getImageUrl(), previewImageview);
        } else {
            ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.default_laidianxiu, previewImageview);
        }
        previewSetting = (ImageView) view.findViewById(R.id.preview_setting);
        previewSetting.setVisibility(View.GONE);

        name = (TextView) view.findViewById(R.id.name);
        name.setText(searchNameByPhoneNumber(phone_number));
        phonenumber = (TextView) view.findViewById(R.id.phonenumber);
        phonenumber.setText(phone_number);
        phoneplace = (TextView) view.findViewById(R.id.phoneplace);
        phoneplace.setText(searchAreaByNumber(phone_number));

        // Each of these ids is handled in onClick: keyboard removes the overlay, qu_refuse ends
        // the call, and mianti toggles the speaker.
        view.findViewById(R.id.keyboard).setOnClickListener(this);
        view.findViewById(R.id.qu_refuse).setOnClickListener(this);
        view.findViewById(R.id.mianti).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {//处理按钮事件
        SmsManager smsManager = SmsManager.getDefault();

        // The switch mixes the class's own small integer ids with generated R.id values; themed
        // layouts from ThemeView use the R.id cases.
        int id = v.getId();
        switch (id) {
            case KEYBORAD_ID:
                hideAndShowPad();

                break;

            case PHONE_STATE_ID:
                // Shows the pressed end-call image from assets before ending the call.
                phoneState.setBackgroundDrawable(readBitmapFormAssets(context, "ring_end_pressed.png"));
                rejectCall();
                break;

            case PHONE_VOICE_ID://免提

                openVoice();

                break;


            case HALF_LAYOUT_ID:
                hideWindowManager();
                break;


            case FULL_LAYOUT_ID:
                Log.d("cui", "FULL_LAYOUT_ID");
                break;

            case PHONE_REFUSE_ID://取消

                rejectCall();


                break;

            case SMS_CANCEL_ID://取消

                // Shows the pressed image on the button, then removes the bottom panel from the
                // overlay while leaving the overlay itself in place.
                v.setBackgroundDrawable(readBitmapFormAssets(context, "click_reject.png"));
                displayView.removeView(bottomLayout);
                break;


            // Unlike KEYBORAD_ID, which calls hideAndShowPad, this only removes the overlay and
            // does not ask for the dialpad.
            case R.id.keyboard:
                hideWindowManager();
                break;

            case R.id.qu_refuse:
                rejectCall();
                break;

            case R.id.mianti:
                openVoice();
                break;


            case R.id.lai_receiver_phone:
                answerCall(context);
                break;

            case R.id.lai_refuse_phone:
                rejectCall();
                break;


            case DIALOG_SMS_CANCEL:
                //remove the window
                closeDialog();
                // closeDialog checks for nulls and swallows errors, while CLOSE_DIALOG_BUTTON_ID
                // below removes the layout directly.
                break;

            case CLOSE_DIALOG_BUTTON_ID:
                dialogWindow.removeView(dialogLayout);
                break;

            // 关闭按钮

            case CLOSED_BUTTON_ID:
                hideWindowManager();
                break;

            default:
                break;
        }
    }

    /**
     * remove the windowManager
     */
    public void hideWindowManager() {
        isSuccessed = true;

        // The removal is wrapped because WindowManager throws if the view is not attached, so
        // calling this twice, or before any show, does nothing; displayView keeps its reference
        // afterwards.
        try {
            if (windowManager != null && displayView != null) {
                windowManager.removeView(displayView);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Empty or null numbers skip the lookup; otherwise the number is normalised by
     * processPhoneNumber before searchTel, and a null result becomes "未知".
     */
    private String searchAreaByNumber(String phoneNumber) {
        String strRet = "未知";
        if (phoneNumber != null && !phoneNumber.equals("")) {
            strRet = JavaTelArea.getInstance().searchTel(processPhoneNumber(phoneNumber));
            if (strRet == null) {
                strRet = "未知";
            }
        }
        return strRet;
    }


    /**
     * Opens the named file from the app's assets and wraps the stream in a drawable used as a
     * button background.
     */
    private Drawable readBitmapFormAssets(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return new BitmapDrawable(in);
    }


    /**
     * Same asset read as readBitmapFormAssets, but decoded into a Bitmap; used for the default
     * portrait.
     */
    private Bitmap readSourceBitmapFormAssets(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return BitmapFactory.decodeStream(in);
    }


    // 处理来电事件
    private void answerCall(Context context) {
        try {
            Log.d("CUI", "PHONE receive");

            boolean answered = PhoneUtils.answerRingingCall(context);

            // If PhoneUtils reports that answering failed, phoneHandler schedules a check 1500 ms
            // later and hides the overlay if the phone still rings. Device models whose name
            // contains a particular string skip that check. Any exception hides the overlay at
            // once.
            if (!answered) {
                Log.d("CUI", "PHONE receive faield");
                if (!Build.MODEL.contains("Sensation"))
                    phoneHandler.sendEmptyMessageDelayed(0, 1500);
            }
        } catch (Exception e) {
            hideWindowManager();
        }

    }

    //处理拒接事件
    private void rejectCall() {
        // The overlay is hidden on every path; the calls inside the try and catch are repeated by
        // the final one, which does no harm because hideWindowManager ignores a view that is
        // already removed.
        try {
            boolean ended = PhoneUtils.endCall();

            if (!ended)
                hideWindowManager();

        } catch (Exception e) {

            hideWindowManager();
        }
        hideWindowManager();
    }

    private void openVoice() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Toggles the speaker from its current AudioManager state: on becomes off and off becomes
        // on.
        if (!audioManager.isSpeakerphoneOn()) {

            PhoneUtils.OpenSpeaker(context);

        } else {

            PhoneUtils.CloseSpeaker(context);
        }
    }

    private String searchNameByPhoneNumber(String phoneNumber) {

        String strRet = "";
        // PhoneLookup's filter URI matches the number against stored contact numbers; the number
        // is URI-encoded so characters such as '+' or '#' survive as a path segment.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber));
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

        if (cursor != null) {
            // Only the first matching contact is used; the cursor is closed whether or not it has
            // rows.
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                if (index != -1) {
                    strRet = cursor.getString(index);
                }
            }
            cursor.close();
        }

        // A contact with no display name, or no match at all, yields the number itself.
        if (strRet == null || strRet.equals("")) {
            strRet = phoneNumber;
        }
        return strRet;
    }

    /**
     * 加工电话号码
     */
    public static String processPhoneNumber(String strNumber) {


        // Null input is returned as is. Otherwise, for example, "+86 139 1234 5678" becomes
        // "8613912345678" after formatNumber, and no dial prefix matches. Because it is longer
        // than 11 characters and starts with "86", the result is "13912345678".
        if (strNumber != null) {


            String strRet = formatNumber(strNumber);

            StringBuffer strbuffer = new StringBuffer();
            // After formatNumber the '+' is already gone, so here a leading "0086" is what this
            // pattern removes; input that began with "+86" reaches the last step as "86…".
            String countryCodeRegex = "^\\+86|^0086";
            String dialPrefixRegex = "^(179\\d{2})|^201|^12593";

            Pattern p = Pattern.compile(countryCodeRegex);
            Matcher m = p.matcher(strRet);
            // Both patterns are anchored with ^, so each loop replaces at most one leading match;
            // appendTail then adds the rest of the number.
            while (m.find()) {
                m.appendReplacement(strbuffer, "");
            }
            m.appendTail(strbuffer);
            strRet = strbuffer.toString();

            // Prefixes are stripped only from numbers longer than 8 characters, so a short service
            // number such as "12593" itself stays intact. Example: "1795113912345678" loses
            // "17951" and becomes "13912345678".
            if (strRet.length() > 8) {

                p = Pattern.compile(dialPrefixRegex);
                m = p.matcher(strRet);
                strbuffer = new StringBuffer();
                while (m.find()) {
                    m.appendReplacement(strbuffer, "");
                }
                m.appendTail(strbuffer);

                strRet = strbuffer.toString();
            }

            // The length check keeps an ordinary 11-digit number that happens to start with 86
            // from being cut.
            if (strRet.length() > 11 && strRet.indexOf("86") == 0) {
                strRet = strRet.substring(2);
            }

            return strRet;


        }
        return strNumber;
    }


    /**
     * 格式化号码，去掉+、-和空格
     */
    private static String formatNumber(String phoneNumber) {
        // extractNetworkPortion keeps the dialable part of the number and
        // convertKeypadLettersToDigits turns letters into digits. After formatNumber inserts its
        // separators, '+', '-' and spaces are removed, so "+86 139-1234-5678" becomes
        // "8613912345678".
        String phoneNum = phoneNumber;
        phoneNum = PhoneNumberUtils.extractNetworkPortion(phoneNum);
        phoneNum = PhoneNumberUtils.convertKeypadLettersToDigits(phoneNum);
        phoneNum = PhoneNumberUtils.formatNumber(phoneNum);
        phoneNum = phoneNum.replaceAll("\\+", "");
        phoneNum = phoneNum.replaceAll("-", "");
        phoneNum = phoneNum.replaceAll(" ", "");
        return phoneNum;
    }

    /**
     * 根据号码返回头像
     */
    private Bitmap getPortrait(String phoneNumber, Context context) {
        Bitmap tempBitmap = null;
        // Device models whose name contains a particular string always get the default portrait
        // from assets; all others look the number up in contacts.
        if (Build.MODEL.contains("meizu")) {
            tempBitmap = readSourceBitmapFormAssets(context, "porait.png");
        } else {
            Uri uriNumber2Contacts = Uri.parse("content://com.android.contacts/"
                    + "data/phones/filter/" + phoneNumber);
            Cursor cursorCantacts = context.getContentResolver().query(uriNumber2Contacts, null, null, null, null);
            if (cursorCantacts == null || cursorCantacts.getCount() <= 0) {
                //没有头像设置默认头像
                Log.d("CUI", "//么有头像设置默认头像");
                tempBitmap = readSourceBitmapFormAssets(context, "porait.png");

            } else {
                // The first matching row's contact_id identifies the contact whose photo stream is
                // decoded; a contact with no photo decodes to null and falls back to the default
                // asset.
                cursorCantacts.moveToFirst();
                long contactId = cursorCantacts.getLong(cursorCantacts.getColumnIndex("contact_id"));
                Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
                InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), uri);
                tempBitmap = BitmapFactory.decodeStream(input);
                if (tempBitmap == null) {
                    //默认图像设置
                    tempBitmap = readSourceBitmapFormAssets(context, "porait.png");
                }
            }
        }
        return tempBitmap;
    }


    /**
     * remove the dialog
     */
    private void closeDialog() {
        // Skips when no dialog was created and ignores the error WindowManager raises if the
        // layout is not attached.
        try {
            if (dialogWindow != null && dialogLayout != null) {
                dialogWindow.removeView(dialogLayout);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 呼出接通情况下显示拨号键盘 可以使用该函数
     */
    public void hideAndShowPad() {
        // Only acts while the overlay is attached. It removes the overlay, asks popupHandler to
        // bring up the system call screen with its dialpad, and clears displayView. After this,
        // hideWindowManager does nothing and updatePhoneState needs a new show first.
        try {
            if (displayView != null && displayView.getParent() != null) {
                windowManager.removeView(displayView);
                popupHandler.sendEmptyMessage(0);
                if (displayView.getParent() == null) {
                }
                displayView = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 呼出接通情况下显示拨号键盘 可以使用该函数
     */
    public Handler popupHandler = new Handler() {
        // Runs on the thread that created this handler; the telephony binder is looked up each
        // time and asked to show the call screen with the dialpad open.
        public void handleMessage(android.os.Message msg) {
            ITelephony telephonyService = getITelephony("phone");
            try {
                telephonyService.showCallScreenWithDialpad(true);

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };


    //反射来调用未公开的ITelephony
    private static ITelephony getITelephony(String telService) {
        // Reaches the hidden ServiceManager.getService through reflection to get the binder
        // registered under the given name, then wraps it as ITelephony; any failure is printed and
        // null is returned.
        Class serviceManagerClass = null;
        ITelephony telephonyService = null;
        try {
            // 得到ServiceManager类对象
            serviceManagerClass = Class.forName("android.os.ServiceManager");

            // 得到ServiceManager类中的方法getService
            Method getService = serviceManagerClass.getMethod("getService", String.class);

            // 调用getService获取RemoteService
            IBinder binder = (IBinder) getService.invoke(null, telService);

            // 获取ITelephoony对象
            telephonyService = ITelephony.Stub.asInterface(binder);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return telephonyService;
    }

}
