/*
 * Tests the gallery list screen: tuku rows are seeded through Backend.put, TukuActivity is
 * started, and rows are read through the RecyclerView's view holders. tuku builds one JSON row and
 * is shared with GalleryDetailTest. start, row, dis and tap scroll, read and touch the list as a
 * user would, idling the main looper after each step so queued loads and clicks finish. One test
 * covers paging, retry after a failed page, the end of paging and opening the detail; the other
 * serves an app package from a local HTTP server to unlock a locked entry.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.JingxuanTukuDetailActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.TukuActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.FileUtils;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.SharePreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * day feeds both createdAt and zanNumber, so a larger day sorts as newer and carries more
     * likes; id serves as both the objectId and the caption. day is written as one digit after a
     * fixed prefix, so only 1 to 9 keep createdAt well formed.
     */
    static String tuku(String id, int day, boolean online, boolean suo) {
        return "{\"objectId\":\"" + id + "\",\"createdAt\":\"2024-01-0" + day + " 10:00:00\",\"dis\":\"" + id
                + "\",\"isOnline\":" + online + ",\"isSuo\":" + suo + ",\"zanNumber\":" + day
                + ",\"thumb\":{\"url\":\"assets://porait.png\"},\"image01\":{\"url\":\"assets://porait.png\"},"
                + "\"image02\":{\"url\":\"assets://click_reject.png\"}}";
    }

    private RecyclerView start() {
        // setup() brings the activity to resume, and idling lets the first page load and bind.
        TukuActivity activity = Robolectric.buildActivity(TukuActivity.class).setup().get();
        shadowMainLooper().idle();
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first lays out the holder; findViewHolderForAdapterPosition returns null for
        // an off-screen position, and .itemView would then throw.
        list.scrollToPosition(position);
        shadowMainLooper().idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String dis(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.adapter_jingxuantuku_dis)).getText().toString();
    }

    /** Taps the row where the target view shows, as a finger would. */
    private static void tap(View row, View target) {
        int[] r = new int[2];
        int[] t = new int[2];
        row.getLocationInWindow(r);
        target.getLocationInWindow(t);
        // The point is the target's centre relative to the row. For example, a target at window x
        // 40 with width 100, in a row at x 10, gives x = 40 - 10 + 50 = 80.
        float x = t[0] - r[0] + target.getWidth() / 2f;
        float y = t[1] - r[1] + target.getHeight() / 2f;
        // Down and up land at the same point 10 ms apart, and the row routes them to whichever
        // child lies under that point, so overlapping views decide what gets hit.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowMainLooper().idle();
    }

    @Test
    public void showsOnlineEntriesNewestFirstSixAPageUntilAShortPage() throws Exception {
        // The offline entry has the newest day (9) but must never appear; seven online entries, e1
        // to e7, follow it.
        StringBuilder rows = new StringBuilder("[" + tuku("off", 9, false, false));
        for (int day = 1; day <= 7; day++) {
            rows.append(',').append(tuku("e" + day, day, true, false));
        }
        Backend.put("tuku", rows.append(']').toString());
        RecyclerView list = start();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The first page holds six rows, e7 down to e2.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("e7", dis(list, 0));
        assertEquals("e2", dis(list, 5));

        // Returning to the top lets the long scroll below travel all the way to the end and ask
        // for the next page.
        row(list, 0);
        // A failed page request is retried by the next scroll to the end.
        Backend.put("tuku", "[");
        // The unparsable '[' makes the page request fail, and a toast reports it.
        list.scrollBy(0, 100000);
        shadowMainLooper().idle();
        assertEquals("加载失败，请检查网络", ShadowToast.getTextOfLatestToast());
        Backend.put("tuku", rows.toString());
        // Scrolling back a little and then to the end again is what triggers the retry.
        list.scrollBy(0, -500);
        list.scrollBy(0, 100000);
        shadowMainLooper().idle();
        // The retried page holds only e1, one short of six, which marks it as the last page.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("e1", dis(list, 6));

        // The short page ended paging: a later entry is not fetched by scrolling again.
        Backend.put("tuku", rows.insert(1, tuku("e8", 8, true, false) + ",").toString());
        list.scrollBy(0, -500);
        list.scrollBy(0, 100000);
        shadowMainLooper().idle();
        assertEquals(7, list.getAdapter().getItemCount());

        // Tapping an entry's caption opens its detail with its pictures and counters.
        tap(row(list, 0), row(list, 0).findViewById(R.id.adapter_jingxuantuku_dis));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JingxuanTukuDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("e7", detail.getStringExtra("id"));
        // 7 is e7's day, used as its zanNumber; urls holds its image01 and image02.
        assertEquals(7, detail.getIntExtra("zannumber", 0));
        assertEquals(2, detail.getStringArrayListExtra("urls").size());
    }

    @Test
    public void lockedEntryOpensOnceTheOfferedAppIsDownloaded() throws Exception {
        final byte[] apk = "apk-bytes".getBytes("UTF-8");
        // Port 0 lets the system pick a free port, which is read back when base is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Only /offered.apk gets the bytes; any other path gets 404, and -1 below means a
                // 404 has no body.
                boolean offered = exchange.getRequestURI().getPath().equals("/offered.apk");
                exchange.sendResponseHeaders(offered ? 200 : 404, offered ? apk.length : -1);
                if (offered) {
                    exchange.getResponseBody().write(apk);
                }
                exchange.close();
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            // Only the row with objectId 8SkF999L gives a filename and the path the server
            // answers; the other row leads to a 404.
            Backend.put("Apps", "[{\"objectId\":\"other000\",\"appUrl\":{\"url\":\"" + base + "other.apk\"}},"
                    + "{\"objectId\":\"8SkF999L\",\"appUrl\":{\"filename\":\"offered.apk\",\"url\":\"" + base + "offered.apk\"}}]");
            // locked has the later day, so it is row 0, and only its lock view is visible.
            Backend.put("tuku", "[" + tuku("open", 1, true, false) + "," + tuku("locked", 2, true, true) + "]");
            RecyclerView list = start();
            View lock = row(list, 0).findViewById(R.id.add_suo_all);
            assertEquals(View.VISIBLE, lock.getVisibility());
            assertEquals(View.GONE, row(list, 1).findViewById(R.id.add_suo_all).getVisibility());

            // a tap on the locked row's caption, below its picture, reaches the unlock dialog, not the detail
            tap(row(list, 0), row(list, 0).findViewById(R.id.adapter_jingxuantuku_dis));
            // The tap started no detail activity.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
            assertEquals("正在下载...", ShadowToast.getTextOfLatestToast());
            Intent install = null;
            // The download finishes off the main thread, so this polls up to 250 times, 20 ms
            // apart (about five seconds), idling each time so the install intent can be posted.
            for (int i = 0; i < 250 && install == null; i++) {
                shadowMainLooper().idle();
                install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                Thread.sleep(20);
            }
            assertNotNull(install);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            File file = new File(install.getData().getPath());
            // The file takes the Apps row's filename and lands under the download folder.
            assertEquals(new File(FileUtils.getSdcardPath() + "/download/offered.apk"), file);
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
            assertTrue(SharePreUtil.isDownload(context));
            // After the download the flag is set, and the row's lock view is hidden.
            assertEquals(View.GONE, row(list, 0).findViewById(R.id.add_suo_all).getVisibility());
        } finally {
            // stop(0) shuts the server at once, even when an assertion has failed.
            server.stop(0);
        }
    }
}
