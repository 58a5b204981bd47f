/*
 * Exercises the gallery detail screen against tables seeded through Backend.put and read back with
 * the Bmob Store. openDetail seeds one online, locked entry and launches the detail activity with
 * two picture urls and its like and comment counts. The tests then click its buttons and read the
 * toasts, the danmaku text drawn on a recording canvas, the local PhoneShowInfo rows and the
 * stored tables. The set-picture tests also follow the started intents into the vendor settings
 * guide, whose page and settings target depend on the faked manufacturer.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.JingxuanTukuDetailActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.PhoneSettingActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.beanORM.PhoneShowInfo;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.SharePreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.bmob.v3.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class GalleryDetailTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Seeds entry t1 with zanNumber 3 and passes the same id and counts (3 likes, 5 comments) in
     * the intent. setup() drives the activity to resume, and idling runs the load it posts.
     */
    private Activity openDetail() throws Exception {
        Backend.put("tuku", "[" + GalleryTest.tuku("t1", 3, true, true) + "]");
        Intent intent = new Intent(context, JingxuanTukuDetailActivity.class)
                .putStringArrayListExtra("urls", new ArrayList<String>(Arrays.asList("assets://porait.png", "assets://click_reject.png")))
                .putExtra("id", "t1").putExtra("zannumber", 3).putExtra("commentNumber", 5);
        Activity detail = Robolectric.buildActivity(JingxuanTukuDetailActivity.class, intent).setup().get();
        shadowMainLooper().idle();
        return detail;
    }

    private static List<String> danmaku(Activity detail) {
        final List<String> drawn = new ArrayList<String>();
        // Draws the danmaku view once through a Canvas subclass that records each drawText string
        // instead of painting, so the list holds the comments shown, in draw order. The small
        // bitmap only gives the canvas something to draw on.
        detail.findViewById(R.id.danmakuView).draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        return drawn;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click lets posted work, such as a save result and its toast, finish
        // before the caller asserts.
        shadowMainLooper().idle();
    }

    private static Intent nextStarted() {
        // Pops the next started activity recorded by the application's shadow; it returns null
        // when none is left, which the tests use to prove that no guide was opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void likeAndCommentAreSavedAndCommentsScroll() throws Exception {
        // Only the first of these comments belongs to t1, and only that one is expected in the
        // danmaku.
        Backend.put("Comment",
                "[{\"CommentId\":\"t1\",\"content\":\"first!\"},{\"CommentId\":\"t9\",\"content\":\"elsewhere\"}]");
        Activity detail = openDetail();
        assertEquals(Arrays.asList("first!"), danmaku(detail));

        click(detail, R.id.detail_jingxuantuku_zan);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());

        click(detail, R.id.detail_jingxuantuku_comment);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.comment_rl).getVisibility());
        click(detail, R.id.detail_send_comment);
        assertEquals("评论内容不能为空~", ShadowToast.getTextOfLatestToast());
        // An empty comment is refused before any save, so the table still holds only the two
        // seeded rows.
        assertEquals(2, Store.read(context, "Comment").size());

        ((EditText) detail.findViewById(R.id.detail_input_comment)).setText("nice one");
        click(detail, R.id.detail_send_comment);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // A successful comment hides the input panel, joins the danmaku after the existing
        // comment, and is stored as the third row, at index 2.
        assertEquals(View.GONE, detail.findViewById(R.id.comment_rl).getVisibility());
        assertEquals(Arrays.asList("first!", "nice one"), danmaku(detail));
        JsonObject saved = Store.read(context, "Comment").get(2).getAsJsonObject();
        assertEquals("t1", saved.get("CommentId").getAsString());
        assertEquals("nice one", saved.get("content").getAsString());

        // Each count update leaves the entry's other columns as they were.
        JsonObject entry = Store.read(context, "tuku").get(0).getAsJsonObject();
        assertEquals(4, entry.get("zanNumber").getAsInt());
        // The seeded row has no commentNumber, so 6 is the intent's 5 plus this comment; likes go
        // from 3 to 4.
        assertEquals(6, entry.get("commentNumber").getAsInt());
        assertTrue(entry.get("isOnline").getAsBoolean());
        assertTrue(entry.get("isSuo").getAsBoolean());

        // A comment that the backend fails to save is reported, not passed off as posted.
        Backend.put("Comment", "[");
        // The unparsable '[' stored for Comment makes this save fail.
        click(detail, R.id.detail_jingxuantuku_comment);
        ((EditText) detail.findViewById(R.id.detail_input_comment)).setText("lost");
        click(detail, R.id.detail_send_comment);
        assertEquals("评论失败，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setStoresCallerShowRecordsUserShowAndOpensVendorGuide() throws Exception {
        Backend.put("_User", "[{\"objectId\":\"u1\",\"username\":\"alice\"}]");
        // A stored user u1, plus the bmob_user preference naming it, makes the app treat someone
        // as logged in, so setting a picture also records a MyShowInfo row with the username.
        context.getSharedPreferences("bmob_user", Context.MODE_PRIVATE).edit().putString("objectId", "u1").commit();
        // The manufacturer decides whether a vendor guide is started and which page it loads.
        ShadowBuild.setManufacturer("Xiaomi");
        Activity detail = openDetail();
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(1);
        click(detail, R.id.detail_setting);
        assertEquals("成功设置来电秀", ShadowToast.getTextOfLatestToast());
        assertEquals("assets://click_reject.png", PhoneShowInfo.getPhoneInfo(PhoneShowInfo.PhoneShowInfoLai).getImageUrl());
        // One set stores the current picture for both the incoming (Lai) and outgoing (Qu) record
        // types.
        assertEquals("assets://click_reject.png", PhoneShowInfo.getPhoneInfo(PhoneShowInfo.PhoneShowInfoQu).getImageUrl());
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        assertEquals(2, ((ViewPager) guide.findViewById(R.id.viewpager)).getAdapter().getCount());
        JsonObject show = Store.read(context, "MyShowInfo").get(0).getAsJsonObject();
        assertEquals("alice", show.get("username").getAsString());
        assertEquals("assets://click_reject.png", show.get("image").getAsString());

        Intent vendor = nextStarted();
        // The guide activity learns the manufacturer from the phoneName extra.
        assertEquals("Xiaomi", vendor.getStringExtra("phoneName"));
        PhoneSettingActivity guidePage = Robolectric.buildActivity(PhoneSettingActivity.class, vendor).setup().get();
        assertEquals("file:///android_asset/xiaomi.html",
                shadowOf((WebView) guidePage.findViewById(R.id.about_webview)).getLastLoadedUrl());
        // The settings button opens this app's details page in system settings and finishes the
        // guide.
        click(guidePage, R.id.setting);
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + context.getPackageName(), settings.getDataString());
        assertTrue(guidePage.isFinishing());

        // Setting another picture replaces the show rather than adding one.
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(0);
        click(detail, R.id.detail_setting);
        // After a second set there is still one row of type 0, so the record was updated rather
        // than added.
        assertEquals(1, DataSupport.where("type=?", "0").find(PhoneShowInfo.class).size());
        assertEquals("assets://porait.png", PhoneShowInfo.getPhoneInfo(PhoneShowInfo.PhoneShowInfoQu).getImageUrl());
        assertEquals(1, Store.read(context, "MyShowInfo").size());
        assertEquals("assets://porait.png", Store.read(context, "MyShowInfo").get(0).getAsJsonObject().get("image").getAsString());

        // "Don't remind again" stops the vendor guide.
        guidePage = Robolectric.buildActivity(PhoneSettingActivity.class, nextStarted()).setup().get();
        // no_toast finishes the guide, and the next set shows that no further guide is started.
        click(guidePage, R.id.no_toast);
        assertTrue(guidePage.isFinishing());
        click(detail, R.id.detail_setting);
        assertNull(nextStarted());
    }

    @Test
    public void vendorGuideFollowsManufacturerAndLoggedOutSetRecordsNoUserShow() throws Exception {
        ShadowBuild.setManufacturer("HUAWEI");
        Activity detail = openDetail();
        click(detail, R.id.detail_setting);
        // With no logged-in user, setting a picture writes no MyShowInfo row.
        assertEquals(0, Store.read(context, "MyShowInfo").size());
        PhoneSettingActivity guidePage = Robolectric.buildActivity(PhoneSettingActivity.class, nextStarted()).setup().get();
        assertEquals("file:///android_asset/huawei.html",
                shadowOf((WebView) guidePage.findViewById(R.id.about_webview)).getLastLoadedUrl());
        click(guidePage, R.id.setting);
        // For this manufacturer the settings button opens the general settings screen, not the app
        // details page.
        assertEquals(Settings.ACTION_SETTINGS, nextStarted().getAction());

        ShadowBuild.setManufacturer("Google");
        click(detail, R.id.detail_setting);
        // This manufacturer has no guide page, so no activity is started.
        assertNull(nextStarted());
        assertTrue(SharePreUtil.isPhoneSetting(context));
    }
}
