/*
 * A Robolectric test of the shared-picture flow over rows seeded through Store into the tables the
 * screens read. It covers the paged list on ZiDingYiTukuActivity, a failed page fetch and its
 * retry, the end of paging, the detail screen with its comments, and posting comments from a
 * bottom sheet, first as a guest and then as a logged-in user. row and picture build JSON rows,
 * text binds one adapter position into a fresh holder and reads a TextView, and lastComment reads
 * the newest stored comment. The steps must run in order, because each depends on the list and
 * tables that the step before left behind.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.ZiDingYiTukuActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.ZiDingYiTukuDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.bmob.v3.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class SharedPictureTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Arguments alternate key and value, so row("a", "1") gives {"a":"1"}; an odd count throws
     * ArrayIndexOutOfBoundsException when it reads i + 1.
     */
    private static JsonObject row(String... keysAndValues) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            r.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return r;
    }

    /**
     * day is pasted into createdAt as two digits, so "07" gives "2020-01-07 10:00:00" and string
     * order matches date order; url nests a filename and url object.
     */
    private static JsonObject picture(String id, String day, boolean visible) {
        JsonObject r = row("objectId", id, "createdAt", "2020-01-" + day + " 10:00:00", "nickName", "nick-" + id,
                "address", "addr-" + id, "content", "text-" + id);
        r.addProperty("visible", visible);
        r.add("url", row("filename", id + ".png", "url", "file:///none/" + id + ".png"));
        return r;
    }

    @SuppressWarnings("unchecked")
    private static String text(RecyclerView list, int position, int id) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = list.getAdapter();
        // A new holder on each call means no text left by an earlier bind can leak into the
        // result.
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    private static String lastComment(String key) throws Exception {
        JsonArray rows = Store.read(RuntimeEnvironment.getApplication(), "CommentInfo");
        // The last array element is the most recently appended comment; an empty table would
        // throw.
        return rows.get(rows.size() - 1).getAsJsonObject().get(key).getAsString();
    }

    /** Visible shared pictures newest first, six a page; tap one for its detail with comments; comment. */
    @Test
    public void sharedPicturesPageOpenDetailAndComment() throws Exception {
        JsonArray pictures = new JsonArray();
        for (int i = 1; i <= 7; i++) {
            // Seven visible pictures, p1 to p7, dated Jan 1 to Jan 7, so newest first puts p7 at
            // position 0.
            pictures.add(picture("p" + i, "0" + i, true));
        }
        // The hidden row is the newest of all (day 09) yet must never be listed, which proves
        // visible is filtered.
        pictures.add(picture("hidden", "09", false));
        // Index 5 is p6, which lands at list position 1 when sorted newest first; this is the row
        // without an address.
        pictures.get(5).getAsJsonObject().remove("address");
        Store.write(app, "ShareImageInfo", pictures);
        JsonArray comments = new JsonArray();
        // Two comments on p7 and one on p1; the detail of p7 must show only the first two, newest
        // first.
        comments.add(row("id", "p7", "createdAt", "2020-02-01 10:00:00", "content", "older"));
        comments.add(row("id", "p7", "createdAt", "2020-02-02 10:00:00", "content", "newer"));
        comments.add(row("id", "p1", "createdAt", "2020-02-03 10:00:00", "content", "elsewhere"));
        Store.write(app, "CommentInfo", comments);

        ZiDingYiTukuActivity screen = Robolectric.buildActivity(ZiDingYiTukuActivity.class).setup().get();
        shadowMainLooper().idle();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        // The first page holds six of the seven visible pictures, which leaves p1 for page two.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("nick-p7", text(list, 0, R.id.nickname));
        // a row view reused after a picture with no address shows the next picture's address
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // One holder is bound first to the address-less p6 and then to p7, so the address view
        // must be hidden and then shown again with its text reset.
        RecyclerView.ViewHolder reused = adapter.createViewHolder(list, adapter.getItemViewType(1));
        TextView address = (TextView) reused.itemView.findViewById(R.id.title);
        adapter.bindViewHolder(reused, 1);
        assertEquals(View.GONE, address.getVisibility());
        adapter.bindViewHolder(reused, 0);
        assertEquals(View.VISIBLE, address.getVisibility());
        assertEquals("addr-p7", address.getText().toString());
        // a failed page request is retried by the next scroll to the end
        Backend.put("ShareImageInfo", "[");
        list.scrollBy(0, 100000);
        shadowMainLooper().idle();
        assertEquals("加载失败，请检查网络", ShadowToast.getTextOfLatestToast());
        // With the good rows back, the list is moved off its end and scrolled back, so the retried
        // page brings in p1: 6 + 1 = 7.
        Store.write(app, "ShareImageInfo", pictures);
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        shadowMainLooper().idle();
        assertEquals(7, list.getAdapter().getItemCount());
        // the short second page ends paging: a row added later is not fetched
        pictures.add(picture("p0", "00", true));
        Store.write(app, "ShareImageInfo", pictures);
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        shadowMainLooper().idle();
        assertEquals(7, list.getAdapter().getItemCount());

        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
        // list scrolls back to row 0 first.
        list.scrollToPosition(0);
        shadowMainLooper().idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ZiDingYiTukuDetailActivity detail = Robolectric.buildActivity(ZiDingYiTukuDetailActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        shadowMainLooper().idle();
        RecyclerView rows = (RecyclerView) detail.findViewById(R.id.recycler_view);
        // 3 = the picture's own header row plus the two comments on p7.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("nick-p7", text(rows, 0, R.id.share_detail_nickname));
        assertEquals("addr-p7", text(rows, 0, R.id.share_detail_address));
        assertEquals("text-p7", text(rows, 0, R.id.share_detail_content));
        // Comments are ordered newest first: "newer" (Feb 2) comes before "older" (Feb 1).
        assertEquals("newer", text(rows, 1, R.id.share_comment_content));
        assertEquals("older", text(rows, 2, R.id.share_comment_content));

        // an empty comment is refused and the sheet stays
        View sheet = openCommentSheet(detail);
        // The empty text is refused: only the prompt toast appears, and the count stays at 3.
        send(sheet, "");
        assertEquals("请输入评论内容~", ShadowToast.getTextOfLatestToast());
        assertEquals(3, rows.getAdapter().getItemCount());
        send(sheet, "hello");
        assertEquals("评论成功~", ShadowToast.getTextOfLatestToast());
        // The new comment is appended at position 3, after the stored ones, not put at the top.
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("hello", text(rows, 3, R.id.share_comment_content));
        // The stored comment carries the picture's objectId and, with no user logged in, the guest
        // nickname.
        assertEquals("p7", lastComment("id"));
        assertEquals("游客", lastComment("nickName"));
        // A successful send dismisses the sheet, so its tag no longer finds a fragment.
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("base_bottom_dialog"));

        // a logged-in user comments under the user name
        JsonArray users = new JsonArray();
        users.add(row("objectId", "u1", "username", "alice"));
        Store.write(app, "_User", users);
        // Writes the objectId that BmobUser.getCurrentUser looks up in "bmob_user", which makes u1
        // the current user without calling login().
        app.getSharedPreferences("bmob_user", Context.MODE_PRIVATE).edit().putString("objectId", "u1").commit();
        // A new sheet has to be opened because the last successful send closed the previous one.
        send(openCommentSheet(detail), "hi");
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals("alice", lastComment("nickName"));
    }

    private static View openCommentSheet(ZiDingYiTukuDetailActivity detail) {
        detail.findViewById(R.id.edit_text).performClick();
        shadowMainLooper().idle();
        // A null here, meaning the click opened no sheet, fails on the getDialog() call below.
        DialogFragment sheet = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("base_bottom_dialog");
        assertTrue(sheet.getDialog().isShowing());
        // The fragment's own view is returned because its edit_text shares an id with the detail
        // screen's field, and a search of the activity would find the wrong one.
        return sheet.getView();
    }

    private static void send(View sheet, String text) {
        ((EditText) sheet.findViewById(R.id.edit_text)).setText(text);
        sheet.findViewById(R.id.dialog_send).performClick();
        // Idling lets posted callbacks, such as a save's answer, update the toast and the list
        // before the caller asserts.
        shadowMainLooper().idle();
    }
}
