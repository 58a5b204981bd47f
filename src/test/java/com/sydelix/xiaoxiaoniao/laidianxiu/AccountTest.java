/*
 * Robolectric tests that walk the login, registration and personal screens. submit fills fields,
 * clicks and idles the main looper so queued backend callbacks run before the asserts. The tests
 * share account state through Backend and LdxUser's current user, so each test first sets up the
 * account it needs. The cases cover the register-logout-login round trip, login validation and
 * return to the caller, and registration validation with a taken username.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.sydelix.xiaoxiaoniao.laidianxiu.activity.LoginActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.MainActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.PersonalActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.activity.RegisterFirstActivity;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.LdxUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** Types the texts into the fields ids in turn, clicks button and lets the backend answer. */
    private static void submit(Activity activity, int button, int[] ids, String... texts) {
        for (int i = 0; i < ids.length; i++) {
            ((EditText) activity.findViewById(ids[i])).setText(texts[i]);
        }
        activity.findViewById(button).performClick();
        // Without idling, callbacks posted by the click would not run before the asserts.
        shadowMainLooper().idle();
    }

    private static final int[] LOGIN = {R.id.username_et, R.id.password_et};
    private static final int[] FORM = {R.id.nickname, R.id.username_et, R.id.password_et, R.id.re_password_et};

    private static RegisterFirstActivity register(Intent intent, String... texts) {
        // setup() runs create, start and resume, so the form's views exist before submit fills
        // them.
        RegisterFirstActivity register = Robolectric.buildActivity(RegisterFirstActivity.class, intent).setup().get();
        submit(register, R.id.next, FORM, texts);
        return register;
    }

    @Test
    public void registerFromLoginThenLogOutAndLogInAgain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        // The login screen starts registration for a result, so the intent is taken from its
        // shadow and reused below when the result is delivered.
        Intent toRegister = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterFirstActivity register = register(toRegister, "Amy", "amy", "pw1", "pw1");
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // Robolectric does not route results between these activities, so RESULT_OK is delivered
        // by hand. It is this result that makes login finish and start MainActivity.
        shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, new Intent());
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // Registration left Amy as the current user, so the personal screen shows her nickname.
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        assertEquals("Amy", Backend.text(personal, R.id.xingming));
        personal.findViewById(R.id.out).performClick();
        assertNull(LdxUser.getCurrentUser(personal, LdxUser.class));
        assertEquals("登录", Backend.text(personal, R.id.login));

        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, R.id.login, LOGIN, "amy", "pw1");
        assertTrue(login.isFinishing());
        assertEquals("amy", LdxUser.getCurrentUser(login, LdxUser.class).getUsername());
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPasswordAndReturnsToItsCaller() {
        // Creates amy with password "secret" and then logs out, so the login screen starts signed
        // out.
        Backend.login("amy", "Amy");
        LdxUser.logOut(Backend.ctx());
        // With "action" set to "finish", a successful login only finishes the screen and starts
        // nothing, as the last assert checks.
        Intent fromPersonal = new Intent(Backend.ctx(), LoginActivity.class).putExtra("action", "finish");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, fromPersonal).setup().get();
        submit(login, R.id.login, LOGIN, "", "secret");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        submit(login, R.id.login, LOGIN, "amy", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        submit(login, R.id.login, LOGIN, "amy", "wrong");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录失败"));
        // A wrong password leaves no current user and keeps the screen open.
        assertNull(LdxUser.getCurrentUser(login, LdxUser.class));
        assertFalse(login.isFinishing());
        submit(login, R.id.login, LOGIN, "amy", "secret");
        assertTrue(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerChecksEachFieldAndRefusesATakenUsername() throws Exception {
        Backend.login("amy", "Amy");
        LdxUser.logOut(Backend.ctx());
        // Each row holds nickname, username, password, repeated password and expected message, and
        // has exactly one problem, the one whose TextInputLayout is layouts[i].
        String[][] forms = {{"", "bob", "pw", "pw", "昵称不能为空"}, {"Bob", "", "pw", "pw", "用户名不能为空"},
                {"Bob", "bob", "", "", "密码不能为空"}, {"Bob", "bob", "pw", "pv", "两次输入密码不一致"}};
        int[] layouts = {R.id.relativeLayout_nickname, R.id.relativeLayout_username, R.id.relativeLayout_password, R.id.relativeLayout_re_password};
        for (int i = 0; i < forms.length; i++) {
            RegisterFirstActivity register = register(null, forms[i]);
            assertEquals(forms[i][4], ShadowToast.getTextOfLatestToast());
            assertEquals(forms[i][4], ((TextInputLayout) register.findViewById(layouts[i])).getError().toString());
            assertFalse(register.isFinishing());
        }
        // "amy" already exists from the setup above, so sign-up fails and the user table keeps its
        // single row.
        RegisterFirstActivity register = register(null, "Amy2", "amy", "pw", "pw");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("注册失败"));
        assertFalse(register.isFinishing());
        assertEquals(1, Backend.rows("_User").size());
    }
}
