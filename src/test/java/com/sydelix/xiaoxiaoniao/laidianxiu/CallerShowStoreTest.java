/*
 * Two Robolectric tests. The first sets a caller show from the picture-detail screen and checks
 * that the choice survives App.onCreate reopening the LitePal database. The second writes the
 * splash-ads table file, checks that the splash stores the ads flag and waits about two seconds
 * before leaving, and then checks that a later launch with the flag remembered goes on to
 * MainActivity.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.sydelix.xiaoxiaoniao.laidianxiu.activity.GuideActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.JingxuanTukuDetailActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.MainActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.ShanpingActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.beanORM.PhoneShowInfo;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.SharePreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class CallerShowStoreTest {

    @Test
    public void callerShowSetOnDetailOutlastsRelaunch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JingxuanTukuDetailActivity.class);
        // Two pictures are given; choosing page 1 below means the second URL is the one that must
        // be stored.
        intent.putStringArrayListExtra(JingxuanTukuDetailActivity.URLS,
                new ArrayList<>(Arrays.asList("assets://porait.png", "assets://click_reject.png")));
        intent.putExtra(JingxuanTukuDetailActivity.ID, "t1");
        JingxuanTukuDetailActivity detail = Robolectric.buildActivity(JingxuanTukuDetailActivity.class, intent).setup().get();
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(1);
        detail.findViewById(R.id.detail_setting).performClick();
        // Lets the work posted by the setting click finish before the relaunch.
        shadowMainLooper().idle();

        // A new launch sets the app up again (App.onCreate opens the local database anew).
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        for (int type : new int[]{PhoneShowInfo.PhoneShowInfoLai, PhoneShowInfo.PhoneShowInfoQu}) {
            // Exactly one row per type, for both the incoming and the outgoing show, and each
            // holds the chosen picture.
            assertEquals(1, DataSupport.where("type=?", String.valueOf(type)).find(PhoneShowInfo.class).size());
            assertEquals("assets://click_reject.png", PhoneShowInfo.getPhoneInfo(type).getImageUrl());
        }
        // A type that was never set has no picture.
        assertNull(PhoneShowInfo.getPhoneInfo(1).getImageUrl());
    }

    @Test
    public void splashWithAdsOnGoesOnAfterNoAdAndRemembersTheFlag() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Holds one row with isVisible true, which the splash reads and stores as the ads flag.
        File table = new File(app.getFilesDir(), "bmob/LdxSplashAds.json");
        table.getParentFile().mkdirs();
        Files.write(table.toPath(), "[{\"objectId\":\"SZhrC11C\",\"isVisible\":true}]".getBytes(StandardCharsets.UTF_8));

        // Keep the shimmer's frames from moving the clock, so the 2 s wait can be measured; the first
        // 100 ms let a frame pass, then the backend's answer and the ad stand-in's "no ad" arrive.
        ShadowChoreographer.setPaused(true);
        ShanpingActivity splash = Robolectric.buildActivity(ShanpingActivity.class).setup().get();
        shadowMainLooper().idleFor(Duration.ofMillis(100));
        // The flag is already stored within the first 100 ms.
        assertTrue(SharePreUtil.isAdsVisible(app));
        shadowMainLooper().idleFor(Duration.ofMillis(1900));
        // Nothing has started at 2000 ms and the guide has started by 2200 ms, which brackets the
        // wait. The guide opens because the first-launch flag is still set.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowMainLooper().idleFor(Duration.ofMillis(200));
        assertEquals(GuideActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Later launches go straight to the ad by the remembered flag; with no row to ask, they still go on.
        Files.write(table.toPath(), "[]".getBytes(StandardCharsets.UTF_8));
        // Clearing the first-launch flag sends the splash to MainActivity instead of
        // GuideActivity.
        SharePreUtil.setFirstApp(false, app);
        splash = Robolectric.buildActivity(ShanpingActivity.class).setup().get();
        // 2100 ms is past the roughly two-second wait measured above.
        shadowMainLooper().idleFor(Duration.ofMillis(2100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
