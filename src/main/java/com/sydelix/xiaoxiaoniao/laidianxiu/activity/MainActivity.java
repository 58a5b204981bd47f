/*
 * Each tab tap starts its own activity on top of this one. The storage receiver is tied to this
 * screen's lifetime: it is registered in onCreate and removed in onDestroy. The answer to a
 * storage request comes either straight from the receiver, when access is already held, or later
 * from onRequestPermissionsResult after the system dialog. A denial sends no broadcast, so a
 * requesting screen hears back only when access is available.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;

/**
 * Main screen: a row of tabs, each opening a root screen as an activity of its own. It also asks
 * for read access to storage when a screen broadcasts the request, and broadcasts
 * "com.laidianxiu.open.photo" once access is granted.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * Request code checked in onRequestPermissionsResult to match this permission request.
     */
    private static final int REQUEST_READ_STORAGE = 1;

    /**
     * Kept in a field so that the very instance registered in onCreate is the one unregistered in
     * onDestroy.
     */
    BroadcastReceiver requestStorage = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Access is already held, so the system dialog is skipped and the reply is sent at
            // once.
            if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                sendBroadcast(new Intent("com.laidianxiu.open.photo"));
            } else {
                ActivityCompat.requestPermissions(MainActivity.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_STORAGE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.tab_ring).setOnClickListener(this);
        findViewById(R.id.tab_tuku).setOnClickListener(this);
        findViewById(R.id.tab_diy).setOnClickListener(this);
        findViewById(R.id.tab_theme).setOnClickListener(this);
        findViewById(R.id.tab_online_theme).setOnClickListener(this);
        // The receiver exists only between onCreate and onDestroy, so a request broadcast while
        // this screen does not exist gets no reply.
        registerReceiver(requestStorage, new IntentFilter("com.laidianxiu.requestPermission.readStorage"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(requestStorage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_ring:
                startActivity(new Intent(this, RingIngActivity.class));
                break;
            case R.id.tab_tuku:
                startActivity(new Intent(this, TukuActivity.class));
                break;
            case R.id.tab_diy:
                startActivity(new Intent(this, ZiDingYiTukuActivity.class));
                break;
            case R.id.tab_theme:
                startActivity(new Intent(this, ThemeActivity1.class));
                break;
            case R.id.tab_online_theme:
                startActivity(new Intent(this, ThemeActivity.class));
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults can be empty when the request is interrupted, so its length is checked
        // before reading index 0.
        if (requestCode == REQUEST_READ_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            sendBroadcast(new Intent("com.laidianxiu.open.photo"));
        }
    }
}
