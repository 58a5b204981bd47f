/*
 * Robolectric checks of theme choice, in two parts. The first covers built-in themes on
 * ThemeActivity1's pager, where picking one on its page stores it and relabels the other pages.
 * The second covers online themes listed by ThemeActivity: opening one counts a use in its Theme
 * row, and selecting it on ThemeDetailActivity stores it and writes its image into the user's
 * existing MyShowInfo row. page finds a pager page's fragment and scrolls its list so that the
 * select button is laid out before it is read.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.ThemeActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.ThemeActivity1;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.ThemeDetailActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.SharePreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    /** The list of the built-in theme on the pager's page, scrolled to its select button. */
    private static View page(ThemeActivity1 activity, int page) {
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives each page
        // fragment, and only pages the pager has already created can be found this way.
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + page).getView();
        list.scrollToPosition(2);
        shadowMainLooper().idle();
        return list;
    }

    @Test
    public void builtInThemeChosenOnItsPageIsStoredAndShownOnTheOthers() {
        ThemeActivity1 activity = Robolectric.buildActivity(ThemeActivity1.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // The theme on page 0 starts out as the one in use.
        assertEquals("正在使用", Backend.text(page(activity, 0), R.id.theme_select));
        pager.setCurrentItem(1);
        View two = page(activity, 1);
        assertEquals("未使用", Backend.text(two, R.id.theme_select));
        // Selecting page 1 stores "themetwo" and flips its label; a second click changes nothing
        // and only shows the already-set toast.
        two.findViewById(R.id.theme_select).performClick();
        assertEquals("themetwo", SharePreUtil.getThemeSelect(activity));
        assertEquals("正在使用", Backend.text(two, R.id.theme_select));
        two.findViewById(R.id.theme_select).performClick();
        assertEquals("已经设置了~", ShadowToast.getTextOfLatestToast());
        pager.setCurrentItem(0);
        // Only one theme is selected at a time, so page 0 now reads as not in use.
        assertEquals("未使用", Backend.text(page(activity, 0), R.id.theme_select));
    }

    @Test
    public void onlineThemeOpenedCountsItsUseAndChosenBecomesTheUsersShowTheme() throws Exception {
        String file = "{'url':'file:///none/t.png'}";
        // F is replaced with one file object for thumb, imageLai and imageQu. Old is dated January
        // with 9 users, and New is dated February with 12345 users.
        Backend.put("Theme", ("[{'objectId':'o','title':'Old','type':'themefive','userNumber':9,'createdAt':'2020-01-01 00:00:00','thumb':F,'imageLai':F,'imageQu':F},"
                + "{'objectId':'n','title':'New','type':'themesix','userNumber':12345,'createdAt':'2020-02-01 00:00:00','thumb':F,'imageLai':F,'imageQu':F}]").replace("F", file));
        Backend.put("MyShowInfo", "[{'objectId':'s','username':'amy','image':'me.png'}]");
        Backend.login("amy", "Amy");
        ThemeActivity grid = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        shadowMainLooper().idle();
        GridView gridView = (GridView) grid.findViewById(R.id.recommend_gv);
        View first = gridView.getAdapter().getView(0, null, gridView);
        // New is shown first even though it is stored second.
        assertEquals("New", Backend.text(first, R.id.theme_title));
        // 12345 is shown in units of ten thousand with one decimal: 1.2345 becomes 1.2.
        assertEquals("1.2万人使用", Backend.text(first, R.id.theme_user));

        gridView.performItemClick(first, 0, 0);
        shadowMainLooper().idle();
        // Index 1 is the New row in stored order. The increment on opening takes its userNumber
        // from 12345 to 12346, stored as a whole number.
        JsonObject row = Backend.rows("Theme").get(1).getAsJsonObject();
        assertEquals(12346, row.get("userNumber").getAsInt());
        // The title is unchanged, which shows the update kept the row's other fields.
        assertEquals("New", row.get("title").getAsString());

        ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.theme_select).performClick();
        shadowMainLooper().idle();
        assertEquals("themesix", SharePreUtil.getThemeSelect(detail));
        assertEquals("正在使用", Backend.text(detail, R.id.theme_select));
        // Still one row: amy's existing MyShowInfo row is updated rather than a second one being
        // added.
        assertEquals(1, Backend.rows("MyShowInfo").size());
        JsonObject show = Backend.rows("MyShowInfo").get(0).getAsJsonObject();
        assertEquals("file:///none/t.png", show.getAsJsonObject("theme").get("url").getAsString());
        // The row's own image is kept, and the chosen theme's file url is added under theme.
        assertEquals("me.png", show.get("image").getAsString());
    }
}
