/*
 * Checks the username and password locally, then logs in through LdxUser.login behind a progress
 * dialog. A successful login and a RESULT_OK from registration both end in loggedIn, which picks
 * between returning to the caller and opening MainActivity. Registration is started for a result
 * under REQUEST_REGISTER so that onActivityResult can recognise its answer.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.bmob.v3.listener.SaveListener;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.LdxUser;

/**
 * Login screen. Opened with action "finish" it returns to its caller once logged in, otherwise
 * it opens the main screen. A registration that ends logged in (RESULT_OK) counts as a login.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches to pick out the registration result.
     */
    private static final int REQUEST_REGISTER = 1;
    private EditText usernameEt;
    private EditText passwordEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initTitleBar("登录", true, false, 0);
        usernameEt = (EditText) findViewById(R.id.username_et);
        passwordEt = (EditText) findViewById(R.id.password_et);
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login:
                // Neither field is trimmed, so a value made of spaces passes the empty checks and
                // is sent as typed.
                String username = usernameEt.getText().toString();
                String password = passwordEt.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                showProgressDialog("正在登录~");
                LdxUser user = new LdxUser();
                user.setUsername(username);
                user.setPassword(password);
                // On failure the screen stays open with both fields filled, so the user can retry
                // at once.
                user.login(this, new SaveListener() {
                    @Override
                    public void onSuccess() {
                        hideProgressDialog();
                        Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                        loggedIn();
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        hideProgressDialog();
                        Toast.makeText(LoginActivity.this, "登录失败:" + s, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.register:
                startActivityForResult(new Intent(this, RegisterFirstActivity.class), REQUEST_REGISTER);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out of registration with RESULT_CANCELED,
        // leaves the login screen open.
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK) {
            loggedIn();
        }
    }

    private void loggedIn() {
        // The constant is compared first, so a missing action extra (null) counts as not "finish"
        // and opens MainActivity.
        if (!"finish".equals(getIntent().getStringExtra("action"))) {
            startActivity(new Intent(this, MainActivity.class));
        }
        // finish runs in both cases, so the login screen is removed from the back stack.
        finish();
    }
}
