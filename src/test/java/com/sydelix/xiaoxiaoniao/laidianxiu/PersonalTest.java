/*
 * Robolectric tests for the personal screen and the screens it opens. They cover the name and
 * header picture, the entry buttons and the login redirect when logged out, the update check and
 * store rating, the user's own collection and shows, and the paged, pull-to-refresh list of the
 * user's shared pictures. Each test seeds tables through Backend before the step that reads them,
 * then drives clicks and idles the main looper. Three helpers carry the shared work: png writes a
 * PNG and returns its file URL, loaded waits for a bitmap in an ImageView, and open clicks a view
 * and returns the activity it started.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    /** The url of a new picture file size pixels wide. */
    private static String png(String name, int size) throws Exception {
        // Written under the app's files dir; FileOutputStream overwrites an existing file of the
        // same name.
        File file = new File(Backend.ctx().getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        // The bitmap is size by size and compressed losslessly, and callers check only the decoded
        // width, so the size tells which picture reached a view.
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return "file://" + file.getAbsolutePath();
    }

    /** The width of the picture the image loader puts into the view (bounded wait). */
    private static int loaded(Activity activity, int id) throws Exception {
        ImageView view = (ImageView) activity.findViewById(id);
        // Up to 250 rounds of 20 ms, about 5 s. Sleeping as well as idling gives work on other
        // threads time to post its result, and until then the view may hold no bitmap.
        for (int i = 0; i < 250 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            shadowMainLooper().idle();
            Thread.sleep(20);
        }
        // If the wait runs out, this line throws: a ClassCastException for a drawable of another
        // kind, or a NullPointerException when there is none. Either way the test fails.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    /**
     * Each call consumes one recorded start and returns null if the click started nothing.
     */
    private static Intent open(Activity from, int id) {
        from.findViewById(id).performClick();
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void showsUserWithBlurredHeaderAndOpensEachEntry() throws Exception {
        Backend.login("amy", "Amy");
        JsonArray users = Backend.rows("_User");
        // Gives the first _User row an avatar whose url points at a 12-pixel PNG. The
        // single-quoted JSON is accepted by Gson's lenient parser.
        users.get(0).getAsJsonObject().add("avatarUrl", JsonParser.parseString("{'url':'" + png("a.png", 12) + "'}"));
        Backend.put("_User", users.toString());
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        assertEquals("Amy", Backend.text(personal, R.id.xingming));
        // A width of 12 shows that the header was filled from the avatar file above.
        assertEquals(12, loaded(personal, R.id.dingbu_image));
        // entries and screens are parallel arrays: the i-th button must start the i-th activity.
        int[] entries = {R.id.my_collection, R.id.my_show, R.id.my_diy, R.id.guanyu, R.id.yijianlay};
        Class<?>[] screens = {MyCollectionRingIngActivity.class, MyShowActivity.class, MyShareImageActivity.class, AboutActivity.class, FeedBackActivity.class};
        // Declared outside the loop so the last intent, the feedback one, can build that activity
        // below.
        Intent intent = null;
        for (int i = 0; i < entries.length; i++) {
            intent = open(personal, entries[i]);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
        }
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        feedback.findViewById(R.id.feedback_commit).performClick();
        // An empty text is refused with a toast before anything is saved.
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedback_et)).setText("More rings");
        feedback.findViewById(R.id.feedback_commit).performClick();
        // Idling runs any work the commit posted to the main looper before the table is read.
        shadowMainLooper().idle();
        // Reads row 0, so FeedBackInfo must start empty in this test.
        assertEquals("More rings", Backend.rows("FeedBackInfo").get(0).getAsJsonObject().get("feedContent").getAsString());
    }

    @Test
    public void personalEntriesSendLoggedOutUserToLogin() {
        // No Backend.login here, so the screen has no user.
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        // The avatar, three entries and the out button must each lead to login; about and feedback
        // are left out of this list.
        for (int id : new int[]{R.id.touxiang, R.id.my_collection, R.id.my_show, R.id.my_diy, R.id.out}) {
            Intent intent = open(personal, id);
            assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
            // Every such intent carries the extra action set to finish.
            assertEquals("finish", intent.getStringExtra("action"));
        }
    }

    @Test
    public void updateCheckAndRateTellTheUserEitherWay() throws Exception {
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        // With no AppVersion row, the check reports that the app is already the newest.
        personal.findViewById(R.id.gengxinn).performClick();
        shadowMainLooper().idle();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        // A row with version_i 2 counts as newer, so the next toast names version 1.1.
        Backend.put("AppVersion", "[{'version_i':2,'version':'1.1'}]");
        personal.findViewById(R.id.gengxinn).performClick();
        shadowMainLooper().idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("发现新版本：1.1"));

        // From here startActivity throws when nothing resolves the intent, so the rate button
        // takes its no-store branch.
        shadowOf(personal.getApplication()).checkActivities(true);
        personal.findViewById(R.id.haoping).performClick();
        assertEquals("请安装相应的应用商店", ShadowToast.getTextOfLatestToast());
        Uri store = Uri.parse("market://details?id=" + personal.getPackageName());
        shadowOf(personal.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, store), new ResolveInfo());
        assertEquals(store, open(personal, R.id.haoping).getData());
    }

    @Test
    public void myCollectionAndMyShowAreTheUsersOwn() throws Exception {
        // f replaces each F, so both collection rows share one thumb and ring file.
        String f = "{'filename':'r.mp3','url':'file:///none/r.mp3'}";
        Backend.put("MyCollection", ("[{'ringName':'Mine','username':'amy','thumb':F,'ringUrl':F},"
                + "{'ringName':'Theirs','username':'bob','thumb':F,'ringUrl':F}]").replace("F", f));
        // bob's picture is 5 pixels, amy's image 7 and her theme 9, so widths seen later tell
        // whose row and which field reached a view.
        Backend.put("MyShowInfo", "[{'username':'bob','image':'" + png("b.png", 5) + "'},"
                + "{'username':'amy','image':'" + png("i.png", 7) + "','theme':{'url':'" + png("t.png", 9) + "'}}]");
        Backend.login("amy", "Amy");
        Activity collection = Robolectric.buildActivity(MyCollectionRingIngActivity.class).setup().get();
        shadowMainLooper().idle();
        RecyclerView rings = (RecyclerView) collection.findViewById(R.id.recyclerView);
        // Only amy's ring is listed, though bob's row has the same file.
        assertEquals(1, rings.getAdapter().getItemCount());
        // setting the collected ring as ringtone enters its cached file in the media store once
        RingTest.Media media = new RingTest.Media();
        // Inserts into the media store now land in media.rows.
        ShadowContentResolver.registerProviderInternal("media", media);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // An empty file at the cached path of r.mp3 lets the ringtone be set without a download.
        new FileOutputStream(App.proceMusicFile("r.mp3")).close();
        rings.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ring_setting).performClick();
        assertEquals("成功设置来电铃声！", ShadowToast.getTextOfLatestToast());
        // Exactly one media entry was inserted.
        assertEquals(1, media.rows.size());
        Activity show = Robolectric.buildActivity(MyShowActivity.class).setup().get();
        // Widths 7 and 9 are amy's image and theme, never bob's 5-pixel picture.
        assertEquals(7, loaded(show, R.id.my_show_image));
        assertEquals(9, loaded(show, R.id.my_show_theme));
    }

    @Test
    public void mySharedPicturesPageAndRefreshNewestFirst() throws Exception {
        // bob's row is the newest. It is followed by amy's a1 to a9 with createdAt rising by one
        // day each, so newest first her order is a9 down to a1.
        StringBuilder rows = new StringBuilder("[{'userName':'bob','address':'b','url':{},'createdAt':'2020-02-01 00:00:00'}");
        for (int i = 1; i <= 9; i++) {
            rows.append(",{'userName':'amy','address':'a").append(i).append("','url':{},'createdAt':'2020-01-0").append(i).append(" 00:00:00'}");
            // The table is stored once a8 is appended, so the first load sees only a1 to a8.
            if (i == 8) { // a9 comes later, before the refresh
                Backend.put("ShareImageInfo", rows + "]");
            }
        }
        Backend.login("amy", "Amy");
        Activity activity = Robolectric.buildActivity(MyShareImageActivity.class).setup().get();
        // idleFor advances the clock 100 ms, so delayed posts run too.
        shadowMainLooper().idleFor(Duration.ofMillis(100));
        ListView list = (ListView) activity.findViewById(R.id.pull_to_refresh_listview);
        // Six of amy's rows, a8 down to a3, plus one extra item. bob's newer row is left out.
        assertEquals(6 + 1, list.getCount());
        assertEquals("a8", Backend.text(list.getAdapter().getView(0, null, list), R.id.address));
        // Reporting the list at rest loads the next page, as the count below shows.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowMainLooper().idleFor(Duration.ofMillis(100));
        // The short second page adds a2 and a1, giving eight items, all rows, with a1 last at
        // position 7.
        assertEquals(8, list.getCount());
        assertEquals("a1", Backend.text(list.getAdapter().getView(7, null, list), R.id.address));

        // Stores the table again, now with a9.
        Backend.put("ShareImageInfo", rows + "]");
        // A 200 dp drag converted to pixels with the screen density.
        float pull = 200 * activity.getResources().getDisplayMetrics().density;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 5, 0));
        // The up event comes 100 ms after the down and pull pixels lower, with no move event
        // between them.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 5 + pull, 0));
        shadowMainLooper().idleFor(Duration.ofMillis(100));
        // The refresh reloads the first page as a9 down to a4 plus the extra item, dropping the
        // older rows loaded before.
        assertEquals(6 + 1, list.getCount());
        assertEquals("a9", Backend.text(list.getAdapter().getView(0, null, list), R.id.address));
    }
}
