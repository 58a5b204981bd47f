/*
 * Robolectric tests of publishing a picture. The custom gallery screen asks for storage permission
 * through the main screen, opens a picker, passes the pick to an editor and hands the result to
 * the share screen, which uploads after a confirm dialog. Tables are written and read directly
 * through Store, and logIn makes a user by writing a _User row and the bmob_user objectId
 * preference. Picker and editor results are fed back with receiveResult, and next polls because a
 * step finishes off the main thread.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.LoginActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.MainActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.ShareImageActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.ZiDingYiTukuActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.beanORM.PhoneShowInfo;
import com.xinlan.imageeditlibrary.picchooser.SelectPictureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.bmob.v3.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /**
     * The test application; its cache dir holds the pictures and it owns the tables and
     * preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private File png(File dir, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // One opaque colour over 8 by 8 pixels gives a small but real, decodable PNG.
        bitmap.eraseColor(0xFF3366CC);
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Returns a File rather than a URL because the screens pass plain paths in extras.
        return file;
    }

    private void logIn() throws Exception {
        // One user whose nickname and address later appear in the shared row. The unquoted keys
        // are accepted by Gson's lenient parser.
        Store.write(app, "_User", JsonParser.parseString(
                "[{objectId:'u1',username:'alice',nickname:'Alice',address:'Here'}]").getAsJsonArray());
        // commit writes synchronously, so the login is in place before the next line runs.
        app.getSharedPreferences("bmob_user", Context.MODE_PRIVATE).edit().putString("objectId", "u1").commit();
    }

    private static ShadowActivity.IntentForResult next(Activity activity) throws InterruptedException {
        // the picked picture is decoded on a background thread before the editor opens
        for (int i = 0; i < 500; i++) {
            shadowMainLooper().idle();
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            if (started != null) {
                return started;
            }
            Thread.sleep(10);
        }
        return null;
    }

    /** The screen's storage request goes to the main screen, whose grant opens the picker. */
    @Test
    public void storagePermissionRelayOpensPicker() throws Exception {
        // Both screens must exist: the request is recorded on main, while the picker start is
        // recorded on screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ZiDingYiTukuActivity screen = Robolectric.buildActivity(ZiDingYiTukuActivity.class).setup().get();
        shadowMainLooper().idle();

        screen.findViewById(R.id.right_btn).performClick();
        shadowMainLooper().idle();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The first permission asked for is read-external-storage.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // the only start so far is the system's permission request
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
        // No picker has been started yet.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        // A denial starts nothing on the screen.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowMainLooper().idle();
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        // The permission is granted on the application as well as reported as granted in the
        // callback.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowMainLooper().idle();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SelectPictureActivity.class.getName(), picker.intent.getComponent().getClassName());
    }

    /** Publishing: title-bar button, pick, edit, confirm, upload: a caller show and a hidden shared picture. */
    @Test
    public void publishPictureSavesShowAndHiddenSharedPicture() throws Exception {
        // Granted up front so the button goes straight to the picker, without the relay.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        logIn();
        File picked = png(app.getCacheDir(), "picked.png");
        ZiDingYiTukuActivity screen = Robolectric.buildActivity(ZiDingYiTukuActivity.class).setup().get();
        shadowMainLooper().idle();

        screen.findViewById(R.id.right_btn).performClick();
        // Answers the picker with imgPath. The screen then starts the editor with that path as
        // file_path.
        shadowOf(screen).receiveResult(next(screen).intent, Activity.RESULT_OK, new Intent().putExtra("imgPath", picked.getPath()));
        ShadowActivity.IntentForResult editor = next(screen);
        assertEquals(picked.getPath(), editor.intent.getStringExtra("file_path"));

        // no edited file: the picked picture is shared
        shadowOf(screen).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("save_file_path", "/nowhere.jpg"));
        // With no file at save_file_path, the share screen gets the picked file as path.
        assertEquals(picked.getPath(), shadowOf(screen).getNextStartedActivity().getStringExtra("path"));
        // The editor was told to write to extra_output; putting a PNG there makes the edited file
        // exist.
        File edited = new File(editor.intent.getStringExtra("extra_output"));
        png(edited.getParentFile(), edited.getName());
        shadowOf(screen).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("save_file_path", edited.getPath()));
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareImageActivity.class.getName(), share.getComponent().getClassName());
        // Once the edited file exists, its path is the one shared.
        assertEquals(edited.getPath(), share.getStringExtra("path"));

        ShareImageActivity shareScreen = Robolectric.buildActivity(ShareImageActivity.class, share).setup().get();
        shareScreen.findViewById(R.id.right_btn).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowMainLooper().idle();

        // A successful upload finishes the share screen.
        assertTrue(shareScreen.isFinishing());
        assertEquals("恭喜您，上传成功~审核通过之后会展示", ShadowToast.getTextOfLatestToast());
        // Both PhoneShowInfo entries, Lai and Qu, now hold the edited path as their image url.
        assertEquals(edited.getPath(), PhoneShowInfo.getPhoneInfo(PhoneShowInfo.PhoneShowInfoLai).getImageUrl());
        assertEquals(edited.getPath(), PhoneShowInfo.getPhoneInfo(PhoneShowInfo.PhoneShowInfoQu).getImageUrl());
        JsonArray rows = Store.read(app, "ShareImageInfo");
        assertEquals(1, rows.size());
        JsonObject row = rows.get(0).getAsJsonObject();
        // The new shared row is not visible yet, and copies nickname, address and username from
        // the logged-in user.
        assertFalse(row.get("visible").getAsBoolean());
        assertEquals("Alice", row.get("nickName").getAsString());
        assertEquals("Here", row.get("address").getAsString());
        assertEquals("alice", row.get("userName").getAsString());
        assertTrue(new File(row.getAsJsonObject("url").get("url").getAsString().substring(7)).exists());
    }

    /** Publishing needs a login; "放弃" uploads nothing; a failed upload saves nothing and keeps the page. */
    @Test
    public void shareRefusedWithoutLoginOrConfirmAndOnFailedUpload() throws Exception {
        File picture = png(app.getCacheDir(), "picture.png");
        Intent share = new Intent(app, ShareImageActivity.class).putExtra("path", picture.getPath());
        ShareImageActivity shareScreen = Robolectric.buildActivity(ShareImageActivity.class, share).setup().get();
        // Not logged in yet: the click must start login with action finish, show a toast and open
        // no dialog.
        shareScreen.findViewById(R.id.right_btn).performClick();
        Intent login = shadowOf(shareScreen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("finish", login.getStringExtra("action"));
        assertEquals("亲~登录之后才可以设置~", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        logIn();
        shareScreen.findViewById(R.id.right_btn).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        shadowMainLooper().idle();
        // Dismissing leaves the shared-picture table empty.
        assertEquals(0, Store.read(app, "ShareImageInfo").size());

        // the file is gone by the time of the upload
        assertTrue(picture.delete());
        // The same flow again, now confirmed, with the file deleted.
        shareScreen.findViewById(R.id.right_btn).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowMainLooper().idle();
        assertEquals("悲剧了，自拍美女发布失败了", ShadowToast.getTextOfLatestToast());
        // A failed upload keeps the page open, sets no Lai image url and adds no row.
        assertFalse(shareScreen.isFinishing());
        assertNull(PhoneShowInfo.getPhoneInfo(PhoneShowInfo.PhoneShowInfoLai).getImageUrl());
        assertEquals(0, Store.read(app, "ShareImageInfo").size());
    }
}
