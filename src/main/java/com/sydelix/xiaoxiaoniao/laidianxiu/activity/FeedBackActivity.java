/*
 * Feedback form: on commit the trimmed text is checked, then saved through Bmob as a FeedBackInfo
 * while a progress dialog shows. On success the user is thanked and the screen closes. On failure
 * the server message is shown and the typed text stays for another try.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.bmob.v3.listener.SaveListener;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.FeedBackInfo;

/**
 * Saves the typed text as a FeedBackInfo row; an empty text is refused.
 */
public class FeedBackActivity extends BaseActivity {
    private EditText feedbackEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initTitleBar("意见反馈", true, false, 0);
        feedbackEt = (EditText) findViewById(R.id.feedback_et);
        findViewById(R.id.feedback_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Lets BaseActivity handle the back button before the commit check runs.
        super.onClick(v);
        if (v.getId() == R.id.feedback_commit) {
            // Trimmed, so input made only of whitespace counts as empty and is refused.
            String content = feedbackEt.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(this, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            FeedBackInfo info = new FeedBackInfo();
            info.setFeedContent(content);
            // The dialog is hidden in both callbacks below, so each path must keep its
            // hideProgressDialog call.
            showProgressDialog("正在提交~");
            info.save(this, new SaveListener() {
                @Override
                public void onSuccess() {
                    hideProgressDialog();
                    Toast.makeText(FeedBackActivity.this, "感谢您的反馈", Toast.LENGTH_SHORT).show();
                    finish();
                }

                @Override
                public void onFailure(int i, String s) {
                    hideProgressDialog();
                    Toast.makeText(FeedBackActivity.this, "提交失败:" + s, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
