package com.sydelix.xiaoxiaoniao.laidianxiu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.SharePreUtil;

/**
 * First-launch guide: one page whose start button marks the first launch done and opens the
 * main screen.
 */
public class GuideActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.guide_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SharePreUtil.setFirstApp(false, this);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
