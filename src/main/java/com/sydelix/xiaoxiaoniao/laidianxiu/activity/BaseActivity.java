/*
 * Wires the title bar from fixed view ids and keeps one progress dialog per activity. Subclasses
 * must call initTitleBar after setContentView, because it looks up title, back and right_btn in
 * the inflated layout. A subclass that overrides onClick must call super.onClick, or the back and
 * hint buttons stop working.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;

/**
 * Screens whose layout includes title_bar. back finishes; right_btn (the gantanhao hint) opens
 * the display-settings guide unless a subclass handles it in its own onClick.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Created on first show and then reused, so repeated show calls only change the message.
     */
    private ProgressDialog progressDialog;

    public void initTitleBar(String title, boolean isBack, boolean isRight, int drawableId) {
        ((TextView) findViewById(R.id.title)).setText(title);
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setVisibility(isBack ? View.VISIBLE : View.GONE);
        back.setOnClickListener(this);
        ImageView right = (ImageView) findViewById(R.id.right_btn);
        right.setVisibility(isRight ? View.VISIBLE : View.GONE);
        // drawableId is read only when isRight is true, so callers without a right button pass 0,
        // as FeedBackActivity does.
        if (isRight) {
            right.setImageResource(drawableId);
        }
        right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_btn:
                startActivity(new Intent(this, PhoneSettingDetailActivity.class));
                break;
        }
    }

    public void showProgressDialog() {
        showProgressDialog("正在加载~");
    }

    public void showProgressDialog(String text) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(text);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        // Dismisses only a dialog that is showing, so calling hide without an earlier show does
        // nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
