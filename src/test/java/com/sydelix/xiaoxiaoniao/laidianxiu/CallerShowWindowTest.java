/*
 * Drives the caller-show overlay end to end by sending phone-state and outgoing-call broadcasts to
 * the app, then inspecting the window views that Robolectric's window manager shadow records. Each
 * scenario first picks a theme or saves a picture record. It then fires a call state and checks
 * the overlay's background colour, its name, number and area lines, and the uri the image loader
 * was given. Finally it presses the overlay's buttons and checks the relayed broadcasts and that
 * the overlay is removed. setUp resets the window singleton and the receiver's remembered call,
 * installs a fake contacts provider and pauses the shared image loader, and tearDown releases that
 * loader again. One further test calls the number normaliser directly.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydelix.xiaoxiaoniao.laidianxiu.beanORM.PhoneShowInfo;
import com.sydelix.xiaoxiaoniao.laidianxiu.receiver.PhoneCallReceiver;
import com.sydelix.xiaoxiaoniao.laidianxiu.receiver.PhoneStateBroadcaster;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.SharePreUtil;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.ThemeContants;
import com.sydelix.xiaoxiaoniao.laidianxiu.window.PhoneDisplayWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class CallerShowWindowTest {

    /** The phone's contacts: one contact, found by PhoneLookup on her number. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query gets the same answer: a one-column cursor that has a row only when the uri's
         * last segment is exactly the full international number. Any other number, including one
         * written with a space, returns no rows, so the app treats that caller as unknown.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME});
            if ("+8613800138000".equals(uri.getLastPathSegment())) c.addRow(new Object[]{"张三"});
            return c;
        }
        /**
         * The provider only reads; these operations return null or zero, so query is the only path
         * that matters.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Broadcasts are sent through this application, and its shadow records every one, so later
     * assertions can scan them.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ShadowServiceManager.setServiceAvailability("phone", false);
        // Statics outlive a test: the window keeps its first context, the receiver the call so far.
        setStatic(PhoneDisplayWindow.class, "INSTANCE", null);
        // Each test starts as if no call were in progress, because RINGING, OFFHOOK and IDLE are
        // each judged against the previous state kept here.
        setStatic(PhoneCallReceiver.class, "lastState", TelephonyManager.EXTRA_STATE_IDLE);
        setStatic(PhoneCallReceiver.class, "lastNumber", null);
        // The fake provider is registered under the contacts authority, so PhoneLookup queries
        // made by the app reach Contacts.query.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Keep the picture's load pending so the view still names the uri it was given.
        ImageLoader.getInstance().pause();
    }

    @After
    public void tearDown() {
        // stop drops the loads left pending by pause, and resume clears the paused flag on the
        // ImageLoader singleton, which otherwise outlives this test.
        ImageLoader.getInstance().stop();
        ImageLoader.getInstance().resume();
    }

    @Test
    public void ringingShowsDefaultPictureContactNumberAreaInThemeUntilHangUp() {
        // The theme chosen here determines the background colour asserted on the overlay below.
        SharePreUtil.setThemeSelect(ThemeContants.THEME_three, app);
        callState(TelephonyManager.EXTRA_STATE_RINGING, "+8613800138000");

        View shown = overlay();
        assertEquals(0xFF263238, ((ColorDrawable) shown.getBackground()).getColor());
        assertEquals("张三", text(shown, R.id.name));
        assertEquals("+8613800138000", text(shown, R.id.phonenumber));
        assertEquals("北京", text(shown, R.id.phoneplace));
        // No picture record was saved in this test, so the overlay falls back to its default
        // drawable uri.
        assertPicture("drawable://2130903068", shown);
        // The receiver re-broadcasts each call state with the number attached; assertRelayed
        // searches every broadcast sent so far, not just the last one.
        assertRelayed(PhoneStateBroadcaster.INTENT_ACTION_RINGING, "+8613800138000");

        // Answer presses the headset hook; the overlay stays through the call.
        shown.findViewById(R.id.lai_receiver_phone).performClick();
        // Answering is checked only by the latest broadcast being a media-button intent; its key
        // event is not inspected.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(Intent.ACTION_MEDIA_BUTTON, sent.get(sent.size() - 1).getAction());
        // OFFHOOK arrives with no number, yet the relayed intent must still carry the ringing
        // number, so the receiver has to keep the number from the earlier state.
        callState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        assertRelayed(PhoneStateBroadcaster.INTENT_ACTION_ANSWERED, "+8613800138000");
        assertEquals(1, overlays().size());

        // IDLE after OFFHOOK counts as a hang-up of the remembered number, and it removes the
        // overlay.
        callState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertTrue(overlays().isEmpty());
        assertRelayed(PhoneStateBroadcaster.INTENT_ACTION_HANGUP, "+8613800138000");
    }

    @Test
    public void rejectRemovesTheWindowOfAnUnknownCallerWithTheSavedPicture() {
        // A saved incoming-type record replaces the default picture; no theme is chosen, so the
        // default theme's colour is expected.
        savePicture("assets://porait.png");
        // The space stops this number matching in Contacts, so the name line falls back to the raw
        // number.
        callState(TelephonyManager.EXTRA_STATE_RINGING, "0755 1234567");

        View shown = overlay();
        assertEquals(0xFFF8BBD0, ((ColorDrawable) shown.getBackground()).getColor());
        assertEquals("0755 1234567", text(shown, R.id.name));
        assertEquals("深圳", text(shown, R.id.phoneplace));
        assertPicture("assets://porait.png", shown);

        // Reject removes the overlay at once, with no further state broadcast needed.
        shown.findViewById(R.id.lai_refuse_phone).performClick();
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void dialingShowsOutgoingLayoutWithSpeakerAndHangUp() {
        SharePreUtil.setThemeSelect(ThemeContants.THEME_four, app);
        String file = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ldx/show.png";
        savePicture(file);
        // An outgoing call reaches the app as ACTION_NEW_OUTGOING_CALL, with the dialled number in
        // EXTRA_PHONE_NUMBER, rather than as a phone-state change.
        Intent dial = new Intent(Intent.ACTION_NEW_OUTGOING_CALL);
        dial.putExtra(Intent.EXTRA_PHONE_NUMBER, "02112345678");
        app.sendBroadcast(dial);
        // Idling the main looper delivers the broadcast and runs any window work it posts before
        // the overlay is read.
        shadowMainLooper().idle();

        View shown = overlay();
        assertEquals(0xFFB3E5FC, ((ColorDrawable) shown.getBackground()).getColor());
        // The outgoing layout has no reject button, unlike the incoming one.
        assertNull(shown.findViewById(R.id.lai_refuse_phone));
        assertEquals("02112345678", text(shown, R.id.name));
        assertEquals("上海", text(shown, R.id.phoneplace));
        assertPicture("file://" + file, shown);
        assertRelayed(PhoneStateBroadcaster.INTENT_ACTION_DIALING, "02112345678");

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Each click on the speaker button flips AudioManager's speakerphone state: the first
        // click turns it on and the second turns it off.
        shown.findViewById(R.id.mianti).performClick();
        assertTrue(audio.isSpeakerphoneOn());
        shown.findViewById(R.id.mianti).performClick();
        assertFalse(audio.isSpeakerphoneOn());

        // qu_refuse is the outgoing layout's hang-up button, and it removes the overlay.
        shown.findViewById(R.id.qu_refuse).performClick();
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void processPhoneNumberStripsCountryAndIpPrefixes() {
        String mobile = "13800138000";
        assertEquals(mobile, PhoneDisplayWindow.processPhoneNumber("+86 138-0013-8000"));
        assertEquals(mobile, PhoneDisplayWindow.processPhoneNumber("0086" + mobile));
        assertEquals(mobile, PhoneDisplayWindow.processPhoneNumber("17951" + mobile));
        assertEquals(mobile, PhoneDisplayWindow.processPhoneNumber("12593" + mobile));
        // Worked example: the dashes are dropped and the 17911 prefix is removed, leaving the
        // eleven digits 01012345678.
        assertEquals("01012345678", PhoneDisplayWindow.processPhoneNumber("17911010-12345678"));
        // Short numbers keep their prefix; an 11-digit number keeps a leading 86.
        assertEquals("12593", PhoneDisplayWindow.processPhoneNumber("12593"));
        // This input is itself eleven digits, so its leading 86 is not taken as a country code.
        assertEquals("86123456789", PhoneDisplayWindow.processPhoneNumber("86123456789"));
        // Null passes through and returns null instead of throwing.
        assertNull(PhoneDisplayWindow.processPhoneNumber(null));
    }

    /**
     * A null number is still put as an extra. Idling afterwards delivers the broadcast and runs
     * whatever the receiver posts to the main looper.
     */
    private void callState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        app.sendBroadcast(intent);
        shadowMainLooper().idle();
    }

    /**
     * Stores or updates the incoming-type (PhoneShowInfoLai) picture record with this url, which
     * the overlay then shows instead of its default picture.
     */
    private void savePicture(String url) {
        PhoneShowInfo info = new PhoneShowInfo();
        info.setType(PhoneShowInfo.PhoneShowInfoLai);
        info.setImageUrl(url);
        info.saveOrUpdate();
    }

    private List<View> overlays() {
        // Lists every view currently added through the window manager, as recorded by its shadow;
        // the list is empty once the overlay has been removed.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** The theme's layout inside the one overlay shown. */
    private View overlay() {
        assertEquals(1, overlays().size());
        // The view added to the window is a container, and the theme's layout is its first child.
        return ((ViewGroup) overlays().get(0)).getChildAt(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void assertPicture(String uri, View root) {
        // Because setUp paused the loader, the view still holds its loading key, which is the uri
        // followed by '_' and a size suffix. Checking only the prefix tests the uri without
        // depending on the view's size.
        String key = ImageLoader.getInstance().getLoadingUriForView((ImageView) root.findViewById(R.id.preview_imageview));
        assertTrue(key, key.startsWith(uri + "_"));
    }

    private void assertRelayed(String action, String number) {
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            // The test passes on the first broadcast whose action and number extra both match;
            // otherwise fail reports the pair.
            if (action.equals(i.getAction()) && number.equals(i.getStringExtra(PhoneStateBroadcaster.PHONE_NUMBER))) {
                return;
            }
        }
        fail(action + " with " + number + " not relayed");
    }

    /**
     * Writes a private static field by reflection. Passing null as the target works only for
     * static fields, and a misspelt name throws NoSuchFieldException out of setUp.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
