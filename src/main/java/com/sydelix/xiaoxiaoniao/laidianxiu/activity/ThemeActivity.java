/*
 * Lists themes from the Bmob backend in a grid and opens the detail screen for a tapped theme.
 * onCreate wires the grid to a ThemeAdapter built on the infos list, then starts one query. The
 * query's callback appends the results to that list and refreshes the adapter. A tap passes the
 * chosen Theme on as a parcelable extra and bumps its use count on the server.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.adapter.ThemeAdapter;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.Theme;

import java.util.ArrayList;
import java.util.List;

public class ThemeActivity extends  BaseActivity implements AdapterView.OnItemClickListener{
    private GridView gridView;
	private static int getcount=12;
    TextView footerView;
	private View mainView;
	private Activity context;
	/**
	 * Shared with ThemeAdapter; in this class items are only appended, so tap positions index it
	 * directly.
	 */
	private ArrayList<Theme> infos = new ArrayList<>();

	boolean isdownload=false;
    ThemeAdapter themeAdapter;
	private View footerview;
	private boolean isLoadFinished;
	private View bottom_footerview;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme);
		initTitleBar("主题选择", false, true, R.mipmap.gantanhao);
        context = this;
        gridView = (GridView) findViewById(R.id.recommend_gv);
        gridView.setOnItemClickListener(this);
        themeAdapter = new ThemeAdapter(context, infos);
        gridView.setAdapter(themeAdapter);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		requestHttp();
		showProgressDialog("正在加载主题~稍后哦");
	}

    private boolean isFinished = false;
	private boolean isDownloading = false;
    private void requestHttp() {

		BmobQuery<Theme> query = new BmobQuery<Theme>();
		// The minus sign sorts by creation time descending, newest first.
		query.order("-createdAt");
		query.findObjects(this, new FindListener<Theme>() {
			@Override
			public void onSuccess(List<Theme> list) {
				hideProgressDialog();
				infos.addAll(list);
				themeAdapter.notifyDataSetChanged();
			}
			@Override
			public void onError(int i, String s) {
				hideProgressDialog();
				Toast.makeText(ThemeActivity.this,"加载失败，请检查网络",Toast.LENGTH_SHORT).show();
			}
		});

    }

    private boolean isFirst = false;
	@Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        Intent intent = new Intent(context, ThemeDetailActivity.class);
		Theme theme = infos.get(position);
		// Read back in ThemeDetailActivity with getParcelableExtra under the same theme key.
		intent.putExtra("theme", (Parcelable) theme);
		// Increments userNumber on the server; update is sent without a listener, and the detail
		// screen opens whatever its result.
		theme.increment("userNumber");
		theme.update(this);
		startActivity(intent);
    }
}
