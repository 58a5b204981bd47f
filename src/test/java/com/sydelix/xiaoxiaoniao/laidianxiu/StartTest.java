/*
 * Robolectric checks of where the splash screen leads: to the guide on first launch, to the main
 * screen once SharePreUtil records that first launch is over, and to the guide again when the
 * LdxSplashAds table is an empty array. startFromSplash builds the splash, moves the main looper
 * three seconds of virtual time ahead and returns the intent the splash started.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu;

import android.content.Intent;

import com.sydelix.xiaoxiaoniao.laidianxiu.activity.GuideActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.MainActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.ShanpingActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.SharePreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Intent startFromSplash() {
        ShanpingActivity splash = Robolectric.buildActivity(ShanpingActivity.class).setup().get();
        // Only delayed work due within three virtual seconds runs; a longer delay would leave no
        // started intent, and the caller would get null.
        shadowMainLooper().idleFor(Duration.ofSeconds(3));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchOpensGuideThenMainScreen() {
        assertEquals(GuideActivity.class.getName(), startFromSplash().getComponent().getClassName());
        SharePreUtil.setFirstApp(false, RuntimeEnvironment.getApplication());
        assertEquals(MainActivity.class.getName(), startFromSplash().getComponent().getClassName());
    }

    @Test
    public void noSplashAdsRowStillLeavesTheSplash() throws Exception {
        Backend.put("LdxSplashAds", "[]");
        assertEquals(GuideActivity.class.getName(), startFromSplash().getComponent().getClassName());
    }
}
