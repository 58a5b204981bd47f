/*
 * Shows the signed-in user's shared images in a pull-to-refresh list, fetched from Bmob in pages
 * of count items, newest first. The first page loads in onCreate, and a pull reloads from skip 0.
 * An idle scroll that reaches the last row requests the next page, using the adapter's item count
 * as skip. Results go into infos, which the adapter shares: skip 0 replaces the contents, while
 * later pages append. isFinished and isDownloading gate paging, and the footer view stays attached
 * only while more pages may follow.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.adapter.MyShareImageAdapter;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.LdxUser;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.ShareImageInfo;
import com.sydelix.xiaoxiaoniao.laidianxiu.view.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class MyShareImageActivity extends BaseDesignActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener{


	private Activity context;
	private ImageButton avatar;
	private TextView comment_tv;
	DisplayImageOptions options;
	PullToRefreshListView listView;
	private MyShareImageAdapter adapter;
	private View footerview ;
	private MediaRecorder recorder;
	private ArrayList<ShareImageInfo> infos;
	private ImageView loading;
	/**
	 * Set once a short page shows that no more items exist; a full page on refresh clears it.
	 */
	private boolean isFinished = false;
	private  boolean isDownloading=false;
	private int visibleLastIndex = 0;  //最后的可视项索引
	private int currentPosition ;
	/**
	 * Page size, used both as the query limit and as the threshold for detecting the last page.
	 */
	private static int count=6; //一次加载的条目数


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		infos=new ArrayList<ShareImageInfo>();
		context=this;
		setContentView(R.layout.activity_my_share_image);
		initTitleBar();
		adapter = new MyShareImageAdapter(context,infos);
		listView=(PullToRefreshListView)findViewById(R.id.pull_to_refresh_listview);

		footerview = LayoutInflater.from(context).inflate(R.layout.bottom_loading, null);
		listView.addFooterView(footerview);
		footerview.requestFocus();
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);


		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {

				// Skip 0 makes onSuccess clear infos before adding, so a refresh replaces the list
				// instead of appending duplicates.
				loadShareImages(0, true);

				listView.onRefreshComplete();

			}
		});
		loadShareImages(0,false);
	}

	@Override
	public String getBarTitle() {
		return "我的DIY";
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


	@Override
	public void onClick(View v) {
		super.onClick(v);

	}

	/**
	 * Does nothing when no user is signed in; isRefresh only changes how the footer is handled
	 * after a full page.
	 */
	void loadShareImages(final int skip, final boolean isRefresh){

		LdxUser user=LdxUser.getCurrentUser(this,LdxUser.class);
		if (user !=null) {
			BmobQuery<ShareImageInfo> query = new BmobQuery<ShareImageInfo>();
			query.setLimit(count);
			query.setSkip(skip);
			query.order("-createdAt");
			query.addWhereEqualTo("userName", user.getUsername());
			query.findObjects(context, new FindListener<ShareImageInfo>() {

				@Override
				public void onSuccess(List<ShareImageInfo> list) {
					isDownloading=false;
					if(list==null)
						listView.removeFooterView(footerview);
					else{
						// Clearing inside the callback keeps the old rows on screen until the new
						// data has arrived.
						if(skip == 0)
							infos.clear();
						infos.addAll(list);
						adapter.notifyDataSetChanged();
						// With count 6, a page of 4 items removes the footer and sets isFinished,
						// so onScrollStateChanged stops requesting more.
						if (list != null && list.size() < count||list==null) {
							listView.removeFooterView(footerview);
							isFinished = true;
						}
						// On a refresh with a full page the footer is removed and then added
						// again, so it appears exactly once, and paging is allowed again.
						else if (isRefresh) {
							listView.removeFooterView(footerview);
							listView.addFooterView(footerview);
							isFinished = false;
						}
					}
				}

				@Override
				public void onError(int code, String msg) {
					isDownloading=false;
					// isFinished is left unchanged, so the next idle scroll to the bottom retries
					// the same skip.
					Toast.makeText(context,"网络出现错误~，请检查网络",Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// view.getCount also counts the list's footer row, while adapter.getCount counts only
		// loaded items, which is exactly the skip for the next page.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1
				&& !isFinished&&!isDownloading) {
			loadShareImages(adapter.getCount(), false);
			Log.d("CUI","bottom----");
			// Set here to block repeat triggers. onSuccess and onError clear it.
			isDownloading=true;

		}

	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
