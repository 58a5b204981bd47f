/*
 * Base for AppCompat screens that describe their title bar through the abstract getters instead of
 * arguments. initTitleBar reads getBarTitle, isback, isRight and getDrawableId, and a tap on
 * right_btn runs the subclass's toIntent. Call initTitleBar after setContentView so the title_bar
 * views exist. One progress dialog is created on first show and reused.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.activity;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;

/**
 * Screens whose layout includes title_bar and that describe it through the abstract getters;
 * back finishes, right_btn calls toIntent().
 */
public abstract class BaseDesignActivity extends AppCompatActivity implements View.OnClickListener {
    private ProgressDialog progressDialog;

    public abstract String getBarTitle();

    public abstract boolean isback();

    public abstract boolean isRight();

    public abstract int getDrawableId();

    public abstract void toIntent();

    public void initTitleBar() {
        ((TextView) findViewById(R.id.title)).setText(getBarTitle());
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setVisibility(isback() ? View.VISIBLE : View.GONE);
        back.setOnClickListener(this);
        ImageView right = (ImageView) findViewById(R.id.right_btn);
        right.setVisibility(isRight() ? View.VISIBLE : View.GONE);
        // isRight() is called a second time here; getDrawableId is used only when it returns true.
        if (isRight()) {
            right.setImageResource(getDrawableId());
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
                toIntent();
                break;
        }
    }

    /**
     * initProgressBar and hideProgressBar are only aliases for the dialog methods below.
     */
    public void initProgressBar() {
        showProgressDialog();
    }

    public void hideProgressBar() {
        hideProgressDialog();
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // The message is set only when the dialog is created, so this dialog always shows the
            // default loading text.
            progressDialog.setMessage("正在加载~");
        }
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
