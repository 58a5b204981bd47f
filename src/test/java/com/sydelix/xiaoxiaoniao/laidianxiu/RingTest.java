/*
 * Tests seed the Ring and MyCollection tables as JSON files under files/bmob and read them back to
 * check what the screens wrote. Each test opens the ring list with open and reaches rows through
 * row, which idles first so the RecyclerView has laid them out. Playback is checked through the
 * ShadowMediaPlayer behind Player's private mediaPlayer field. Ringtone setting is checked through
 * the Media provider registered for the media authority, and downloads through a local HttpServer
 * that counts requests and is stopped after each test.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.LoginActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.RingIngActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.LdxUser;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.Player;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** The ring list (RingIngActivity) and its rows' play, set-as-ringtone and collect buttons (RingAdapter). */
@RunWith(RobolectricTestRunner.class)
public class RingTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Only the download test starts it, so stopServer must allow null.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            // stop(0) closes at once without waiting for open exchanges, freeing the port for the
            // next test.
            server.stop(0);
        }
    }

    /** A Ring row as the backend keeps it; second orders createdAt. */
    private static JSONObject ring(String name, int second, boolean visible, int plays, String url) throws Exception {
        // %02d pads the second to two digits, so 3 becomes 03 and text order matches numeric order
        // up to 59. updatedAt gets the same value.
        String at = String.format("2017-05-01 10:00:%02d", second);
        // objectId is id followed by the name, so names must be unique within a table.
        return new JSONObject().put("objectId", "id" + name).put("createdAt", at).put("updatedAt", at)
                .put("ringName", name).put("dis", "about " + name).put("playNumber", plays).put("isVisible", visible)
                .put("thumb", new JSONObject().put("filename", name + ".png"))
                .put("ringUrl", new JSONObject().put("filename", name).put("url", url));
    }

    private void put(String table, JSONObject... rows) throws Exception {
        JSONArray array = new JSONArray();
        for (JSONObject row : rows) {
            array.put(row);
        }
        // Rows are written in the given order; the list's own sorting is what the tests check.
        write(table, array);
    }

    private void write(String table, JSONArray rows) throws Exception {
        // mkdirs creates the folder on the first write and does nothing once it exists.
        File dir = new File(ctx.getFilesDir(), "bmob");
        dir.mkdirs();
        // Replaces the whole table file each time.
        Files.write(new File(dir, table + ".json").toPath(), rows.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JSONArray table(String table) throws Exception {
        File f = new File(new File(ctx.getFilesDir(), "bmob"), table + ".json");
        // Throws if the table file was never written.
        return new JSONArray(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }

    private RecyclerView open() {
        RingIngActivity activity = Robolectric.buildActivity(RingIngActivity.class).setup().get();
        // Idling runs the list's first load before the view is returned.
        shadowMainLooper().idle();
        return (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    private View row(RecyclerView list, int position) {
        // Each lookup first idles 50 ms so pending layout runs. A row that is not laid out has no
        // holder, and the assertion then names the position.
        shadowMainLooper().idleFor(Duration.ofMillis(50));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private int icon(RecyclerView list, int position) {
        // Reads which resource the play button's drawable was made from, for comparison with
        // R.mipmap ids.
        return shadowOf(((ImageView) row(list, position).findViewById(R.id.ring_play)).getDrawable()).getCreatedFromResId();
    }

    private void click(RecyclerView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
        shadowMainLooper().idle();
    }

    private void scrollToEnd(RecyclerView list) {
        // 10000 pixels is enough to reach the end of the loaded rows, which asks for the next
        // page.
        list.scrollBy(0, 10000);
        shadowMainLooper().idle();
    }

    @Test
    public void visibleRingsNewestFirstSixAPageNextPageAtTheEnd() throws Exception {
        // Nine rows in shuffled order, one of them hidden; the eight visible ones sorted newest
        // first run r8 down to r1.
        put("Ring", ring("r3", 3, true, 0, null), ring("r8", 8, true, 0, null), ring("r1", 1, true, 0, null),
                ring("hidden", 9, false, 0, null), ring("r5", 5, true, 0, null), ring("r2", 2, true, 0, null),
                ring("r7", 7, true, 0, null), ring("r4", 4, true, 0, null), ring("r6", 6, true, 0, null));
        RecyclerView list = open();
        // The loading dialog was shown and is closed once the first page is in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The first page holds six rows, r8 down to r3.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("r8", text(list, 0, R.id.ring_name));

        scrollToEnd(list);
        // The second page brings only r2 and r1, making 8.
        assertEquals(8, list.getAdapter().getItemCount());

        // The second page was short: a ring added now is not fetched by scrolling on.
        JSONArray rows = table("Ring");
        // put appends to the array read back, so the table keeps its rows and gains late, the
        // newest.
        write("Ring", rows.put(ring("late", 10, true, 0, null)));
        scrollToEnd(list);
        assertEquals(8, list.getAdapter().getItemCount());
        // Order is unchanged and late is absent.
        assertEquals("r3", text(list, 5, R.id.ring_name));
        assertEquals("r2", text(list, 6, R.id.ring_name));
        assertEquals("r1", text(list, 7, R.id.ring_name));
    }

    @Test
    public void tapPlaysOneRingAtATimeAndCountsThePlay() throws Exception {
        String a = "http://127.0.0.1/a.mp3";
        String b = "http://127.0.0.1/b.mp3";
        // Each URL gets a 1000 ms duration and no preparation delay, so ShadowMediaPlayer can play
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(b), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // a is newer (second 2), so it is row 0, and it starts with 5 plays.
        put("Ring", ring("a", 2, true, 5, a), ring("b", 1, true, 0, b));
        // A playing ring's thumb spins: frames must wait for the clock, not move it.
        ShadowChoreographer.setPaused(true);
        RecyclerView list = open();
        // Meanwhile others played ring a: the backend count moves on from its own value.
        put("Ring", ring("a", 2, true, 10, a), ring("b", 1, true, 0, b));
        // Player keeps its MediaPlayer in a private field; reflection reaches it so the shadow's
        // state can be read.
        Field field = Player.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        ShadowMediaPlayer player = shadowOf((MediaPlayer) field.get(Player.getInstance()));

        click(list, 0, R.id.thumb_all);
        // The shown count is the list's value plus one (5 to 6), while the stored count is the
        // backend's value plus one (10 to 11).
        assertEquals("播放:6", text(list, 0, R.id.ring_play_number));
        assertEquals(11, table("Ring").getJSONObject(0).getInt("playNumber"));
        assertEquals(DataSource.toDataSource(a), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(R.mipmap.ring_pause, icon(list, 0));

        // Tapping b moves the single player to b and turns a's icon back to play.
        click(list, 1, R.id.thumb_all);
        assertEquals(DataSource.toDataSource(b), player.getDataSource());
        assertEquals(R.mipmap.ring_play, icon(list, 0));
        assertEquals(R.mipmap.ring_pause, icon(list, 1));
        // b's stored count goes from 0 to 1.
        assertEquals(1, table("Ring").getJSONObject(1).getInt("playNumber"));

        // A tap on the playing row pauses it and counts no further play, so the shown count stays
        // at 1.
        click(list, 1, R.id.thumb_all);
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        assertEquals(R.mipmap.ring_play, icon(list, 1));
        assertEquals("播放:1", text(list, 1, R.id.ring_play_number));

        // A ring that plays to its end shows the play icon again.
        click(list, 0, R.id.thumb_all);
        assertEquals(R.mipmap.ring_pause, icon(list, 0));
        // Two seconds of clock pass the 1000 ms duration, so completion fires.
        shadowMainLooper().idleFor(Duration.ofSeconds(2));
        assertEquals(R.mipmap.ring_play, icon(list, 0));
    }

    @Test
    public void setRingReusesTheCachedFileElseDownloadsIt() throws Exception {
        final AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system choose a free port, which is read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Counts every request, whatever its path.
                requests.incrementAndGet();
                // Any path gets the same 4-byte body.
                byte[] body = "RING".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // kept is row 0 and fresh is row 1 by createdAt.
        put("Ring", ring("kept", 2, true, 0, base + "kept.aac"), ring("fresh", 1, true, 0, base + "fresh.aac"));
        Media media = new Media();
        ShadowContentResolver.registerProviderInternal("media", media);
        RecyclerView list = open();

        // Without mounted storage, setting fails with a toast and inserts no entry.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        click(list, 0, R.id.ring_setting);
        assertEquals("请先插内存卡", ShadowToast.getTextOfLatestToast());
        assertTrue(media.rows.isEmpty());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // kept already has a cached file holding OLD, so setting it must use that file and make no
        // request.
        File kept = App.proceMusicFile("kept");
        Files.write(kept.toPath(), "OLD".getBytes(StandardCharsets.UTF_8));
        click(list, 0, R.id.ring_setting);
        assertEquals("成功设置来电铃声！", ShadowToast.getTextOfLatestToast());
        assertEquals(kept.getAbsolutePath(), media.ringtoneFile());
        assertEquals(0, requests.get());

        // fresh has no cached file, so setting it must download.
        File fresh = App.proceMusicFile("fresh");
        click(list, 1, R.id.ring_setting);
        // Polls up to 250 rounds of 20 ms, since the download finishes off the main thread.
        for (int i = 0; i < 250 && !fresh.getAbsolutePath().equals(media.ringtoneFile()); i++) {
            shadowMainLooper().idle();
            Thread.sleep(20);
        }
        assertEquals(fresh.getAbsolutePath(), media.ringtoneFile());
        // The cached file now holds the server's body, fetched with exactly one request.
        assertEquals("RING", new String(Files.readAllBytes(fresh.toPath()), StandardCharsets.UTF_8));
        assertEquals(1, requests.get());
    }

    @Test
    public void collectNeedsLoginAndSavesARingOnce() throws Exception {
        put("Ring", ring("a", 1, true, 5, "http://127.0.0.1/a.mp3"));
        // bob has already collected ring a; that row must not count as amy's.
        put("MyCollection", new JSONObject().put("objectId", "c0").put("ringName", "a").put("username", "bob"));
        RecyclerView list = open();

        click(list, 0, R.id.ring_collention);
        // The list's context is the ring activity, which recorded the login start.
        Intent login = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("finish", login.getStringExtra("action"));
        // Nothing was saved while logged out.
        assertEquals(1, table("MyCollection").length());

        LdxUser user = new LdxUser();
        user.setUsername("amy");
        user.setPassword("secret");
        // Signs up and logs in amy with null callbacks.
        user.signUp(ctx, null);
        user.login(ctx, null);
        click(list, 0, R.id.ring_collention);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        JSONArray saved = table("MyCollection");
        // amy's row is appended after bob's and copies the name, play count and ring url from the
        // ring.
        assertEquals(2, saved.length());
        assertEquals("amy", saved.getJSONObject(1).getString("username"));
        assertEquals("a", saved.getJSONObject(1).getString("ringName"));
        assertEquals(5, saved.getJSONObject(1).getInt("playNumber"));
        assertEquals("http://127.0.0.1/a.mp3", saved.getJSONObject(1).getJSONObject("ringUrl").getString("url"));

        // A second tap finds amy's row and adds nothing.
        click(list, 0, R.id.ring_collention);
        assertEquals("已经收藏~", ShadowToast.getTextOfLatestToast());
        assertEquals(2, table("MyCollection").length());
    }

    /**
     * The phone's media store as an app targeting SDK 25 finds it (Robolectric's own fake refuses a delete that
     * matches nothing): it keeps the entries inserted and says they hold audio.
     */
    public static class Media extends ContentProvider {
        /**
         * Each inserted ContentValues in insert order; the entry with id n sits at index n - 1.
         */
        final List<ContentValues> rows = new ArrayList<>();

        /** The file of the entry that is now the phone's ringtone, if that entry is marked as a ringtone. */
        String ringtoneFile() {
            // Reads the ringtone URI stored in system settings, which is null when none was set.
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(RuntimeEnvironment.getApplication(), RingtoneManager.TYPE_RINGTONE);
            if (uri == null) {
                return null;
            }
            // Ids start at 1, so id n maps to index n - 1.
            ContentValues entry = rows.get((int) ContentUris.parseId(uri) - 1);
            // An entry without IS_RINGTONE makes the unboxing throw.
            return entry.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE) ? entry.getAsString(MediaStore.MediaColumns.DATA) : null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // No rows are ever returned; queries get null.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI, even one never inserted, reports the same audio type.
            return "audio/aac";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // Appends the new 1-based id to the given URI, so the first insert gets id 1.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Reports zero rows deleted without failing, so a delete that matches nothing still
            // goes through.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
