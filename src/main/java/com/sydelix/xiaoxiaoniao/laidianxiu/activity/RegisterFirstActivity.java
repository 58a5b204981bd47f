/*
 * Registration screen that reads a nickname, a username, a password and its repeat, validates them
 * in a fixed order, then signs the user up through the LdxUser bean and at once logs in with the
 * same credentials. Each failed check marks its TextInputLayout, shows a toast and stops. A
 * progress dialog spans both network calls: it is shown before sign-up and hidden only when
 * sign-up fails or when login ends either way. On login success the activity returns RESULT_OK to
 * its caller, and any other end just finishes.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bmob.v3.listener.SaveListener;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.LdxUser;

public class RegisterFirstActivity extends BaseDesignActivity implements View.OnClickListener {
    @Bind(R.id.nickname)
    EditText nickname_et;
    @Bind(R.id.relativeLayout_nickname)
    TextInputLayout relativeLayoutNickname;
    @Bind(R.id.relativeLayout_username)
    TextInputLayout relativeLayoutUsername;
    @Bind(R.id.username_et)
    EditText usernameEt;
    @Bind(R.id.relativeLayout_password)
    TextInputLayout relativeLayoutPassword;
    @Bind(R.id.password_et)
    EditText passwordEt;
    @Bind(R.id.relativeLayout_re_password)
    TextInputLayout relativeLayoutRePassword;
    @Bind(R.id.re_password_et)
    EditText rePasswordEt;
    @Bind(R.id.next)
    TextView next;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_user);
        // Views must be bound here, after setContentView and before initView or
        // next.setOnClickListener, because next is null until bind runs.
        ButterKnife.bind(this);
        initView();
        next.setOnClickListener(this);
    }

    @Override
    public String getBarTitle() {
        return "登录";
    }

    @Override
    public boolean isback() {
        return true;
    }

    @Override
    public boolean isRight() {
        return false;
    }

    @Override
    public int getDrawableId() {
        return 0;
    }

    @Override
    public void toIntent() {

    }


    private void initView() {
        // The back control is not a bound field, so it is looked up directly, and its clicks
        // arrive in onClick alongside those of next.
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.next:
                String username = usernameEt.getText().toString();
                String password = passwordEt.getText().toString();
                String repassword = rePasswordEt.getText().toString();
                String nickname = nickname_et.getText().toString();

                // Checks run nickname, username, password, then match, and the first failure
                // returns. A layout's error is cleared only when its own check passes. With a
                // blank username, an earlier password error stays visible because the password
                // check is never reached.
                if (TextUtils.isEmpty(nickname)) {
                    relativeLayoutNickname.setErrorEnabled(true);
                    relativeLayoutNickname.setError("昵称不能为空");
                    Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    relativeLayoutNickname.setErrorEnabled(false);
                }

                if (TextUtils.isEmpty(username)) {
                    relativeLayoutUsername.setErrorEnabled(true);
                    relativeLayoutUsername.setError("用户名不能为空");
                    Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                relativeLayoutUsername.setErrorEnabled(false);
                if (TextUtils.isEmpty(password)) {
                    relativeLayoutPassword.setErrorEnabled(true);
                    relativeLayoutPassword.setError("密码不能为空");
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                relativeLayoutPassword.setErrorEnabled(false);
                // Exact string comparison, so password "abc" with repeat "abc " is rejected. The
                // repeat has no empty check of its own; an empty repeat fails here because the
                // password is already known to be non-empty.
                if (!password.equals(repassword)) {
                    relativeLayoutRePassword.setErrorEnabled(true);
                    relativeLayoutRePassword.setError("两次输入密码不一致");
                    Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }

                relativeLayoutRePassword.setErrorEnabled(false);

                // The dialog stays up through sign-up and login, and the callbacks in sendUser and
                // login hide it.
                showProgressDialog();
                sendUser(password, username, nickname);

                break;

            default:
                break;
        }

    }

    private void sendUser(final String password, final String username, final String nickname) {
        LdxUser user = new LdxUser();
        user.setPassword(password);
        user.setUsername(username);
        user.setNickname(nickname);
        // The sign-up result arrives later in the listener. On success the dialog is left open,
        // since login starts at once and closes it.
        user.signUp(this, new SaveListener() {
            @Override
            public void onSuccess() {
                Toast.makeText(RegisterFirstActivity.this, "注册成功，跳转到登录页面~", Toast.LENGTH_SHORT).show();
                login(username, password);
            }

            @Override
            public void onFailure(int i, String s) {
                hideProgressDialog();
                Toast.makeText(RegisterFirstActivity.this, "注册失败：" + s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void login(String username, String password) {
        LdxUser user = new LdxUser();
        user.setUsername(username);
        user.setPassword(password);
        // Success sets RESULT_OK with an empty intent before finishing. Failure finishes without
        // setting a result, so the caller sees the default canceled result.
        user.login(this, new SaveListener() {
            @Override
            public void onSuccess() {
                hideProgressDialog();
                Toast.makeText(RegisterFirstActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(int i, String s) {
                hideProgressDialog();
                finish();
                Toast.makeText(RegisterFirstActivity.this, "登录失败:" + s, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
