/*
 * Robolectric checks of where three screens lead: the guide's start button, the main screen's five
 * tabs, and the about screen's title button, which opens the display-settings guide. Each test
 * builds an activity through its whole lifecycle with setup() and clicks a view. It then reads the
 * Intent that the shadow recorded and, where the flow goes on, builds the target activity from
 * that same Intent so it sees whatever extras were sent. Idling the main looper after a build lets
 * work posted during start-up run before visibility is checked.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sydelix.xiaoxiaoniao.laidianxiu.activity.AboutActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.GuideActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.MainActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.PhoneSettingDetailActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.RingIngActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.ThemeActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.ThemeActivity1;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.TukuActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.ZiDingYiTukuActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.SharePreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void guideStartMarksFirstLaunchDoneAndOpensMainScreen() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // One click must do three things: clear the first-launch flag kept by SharePreUtil, start
        // MainActivity and finish the guide.
        guide.findViewById(R.id.guide_start).performClick();
        assertFalse(SharePreUtil.isFirstApp(guide));
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void mainScreenOpensEachRootScreenWithoutBackButton() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tabs and screens are parallel arrays, so tabs[i] must open screens[i]; reordering one
        // without the other breaks the loop.
        int[] tabs = {R.id.tab_ring, R.id.tab_tuku, R.id.tab_diy, R.id.tab_theme, R.id.tab_online_theme};
        Class<?>[] screens = {RingIngActivity.class, TukuActivity.class, ZiDingYiTukuActivity.class,
                ThemeActivity1.class, ThemeActivity.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // asSubclass turns the Class<?> into the Activity subclass type that buildActivity
            // needs, and passing the tab's intent hands the screen the extras it was started with.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            // Runs tasks posted while the screen started, such as a finish() or a visibility
            // change, before the assertions read the state.
            shadowMainLooper().idle();
            assertFalse(screens[i].getSimpleName(), screen.isFinishing());
            // Screens opened from a tab must hide their back view; isShown is false when the view
            // or any of its ancestors is not visible.
            assertFalse(screens[i].getSimpleName(), screen.findViewById(R.id.back).isShown());
        }
    }

    @Test
    public void aboutTitleButtonOpensDisplaySettingsGuide() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("file:///android_asset/about.html",
                shadowOf((WebView) about.findViewById(R.id.about_webview)).getLastLoadedUrl());
        about.findViewById(R.id.right_btn).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(PhoneSettingDetailActivity.class.getName(), intent.getComponent().getClassName());

        // Built from the intent AboutActivity sent, so the title and page checked below must
        // follow from that intent.
        PhoneSettingDetailActivity guide = Robolectric.buildActivity(PhoneSettingDetailActivity.class, intent).setup().get();
        assertEquals("界面展示设置方案", ((TextView) guide.findViewById(R.id.title)).getText().toString());
        assertEquals("file:///android_asset/setting_detail.html",
                shadowOf((WebView) guide.findViewById(R.id.about_webview)).getLastLoadedUrl());
        // The WebView shadow only records the URL and loads nothing, so opening the asset is what
        // proves that setting_detail.html exists; a missing file throws IOException.
        guide.getAssets().open("setting_detail.html").close();
        // The guide itself has no hint button leading back to itself.
        assertEquals(View.GONE, guide.findViewById(R.id.right_btn).getVisibility());
    }
}
