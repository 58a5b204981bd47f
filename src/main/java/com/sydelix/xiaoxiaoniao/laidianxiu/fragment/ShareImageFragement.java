/*
 * Lists ShareImageInfo records from Bmob whose visible field is true, newest first, in pages of
 * count rows, with pull-to-refresh and loading at the bottom. Every load goes through
 * loadShareImages: a skip of 0 replaces the shown rows, and any other skip appends to them. A
 * footer view stays under the list while more rows may exist and is removed when a page comes back
 * short. The isFinished and isDownloading flags decide whether stopping at the bottom starts
 * another load, and the inflated view is kept in mainView for reuse.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.adapter.ShareImageAdapter;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.ShareImageInfo;
import com.sydelix.xiaoxiaoniao.laidianxiu.view.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class ShareImageFragement extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener{
    private Activity context;
    private ImageButton avatar;
    private MediaRecorder recorder;
    private TextView comment_tv;
    PullToRefreshListView listView;
    private ShareImageAdapter adapter;
    private ArrayList<ShareImageInfo> infos;
    private int currentPosition;

    /**
     * Set once a page comes back shorter than count; it blocks bottom loads until a refresh
     * returns a full page.
     */
    private boolean isFinished=false;
    /**
     * Set after a bottom load starts and cleared in both callbacks, so two bottom loads do not run
     * together; the first load and refreshes do not set it.
     */
    private boolean isDownloading=false;
    /**
     * Page size; being static, it is shared by every instance of this fragment.
     */
    private static int count=6;
    private View footerview;
    private View mainView;
    private int visibleLastIndex=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        infos=new ArrayList<>();
        context=getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mainView == null) {
            mainView = inflater.inflate(R.layout.activity_share_image, null);
        } else {
            ViewGroup parent = (ViewGroup) mainView.getParent();
            if (parent != null) {
                parent.removeView(mainView);
            }
        }
        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter=new ShareImageAdapter(context,infos);
        listView= (PullToRefreshListView) mainView.findViewById(R.id.pull_to_refresh_listview);
        footerview=LayoutInflater.from(context).inflate(R.layout.bottom_loading, null);
        // The footer is added before setAdapter, since on older Android releases a ListView only
        // shows footers added before its adapter.
        listView.addFooterView(footerview);
        footerview.requestFocus();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh asks for skip 0, so onSuccess clears infos before adding the new first
                // page.
                loadShareImages(0, true);
                listView.onRefreshComplete();
            }
        });
        loadShareImages(0, false);
    }
    @Override
    public void onClick(View v) {
    }
    void loadShareImages(final int skip, final boolean isRefresh){
        BmobQuery<ShareImageInfo> query = new BmobQuery<>();
        query.setLimit(count);
        query.setSkip(skip);
        query.order("-createdAt");
        query.addWhereEqualTo("visible",true);
        query.findObjects(context, new FindListener<ShareImageInfo>() {
            @Override
            public void onSuccess(List<ShareImageInfo> list) {
                isDownloading=false;
                // A null result only drops the footer; infos and isFinished are left as they were.
                if(list==null){
                    listView.removeFooterView(footerview);
                }else{
                    // Clearing on skip 0 makes a refresh replace the rows instead of adding
                    // duplicates above the old ones.
                    if(skip==0){
                        infos.clear();
                    }
                    infos.addAll(list);
                    adapter.notifyDataSetChanged();
                    // With count at 6, a page of 4 rows removes the footer and marks the list
                    // finished.
                    if((list!=null&&list.size()<count)||list==null){
                        listView.removeFooterView(footerview);
                        isFinished=true;
                    }
                    // After a refresh with a full page the footer is removed then added, so it
                    // appears exactly once, and paging reopens.
                    else if(isRefresh){
                        listView.removeFooterView(footerview);
                        listView.addFooterView(footerview);
                        isFinished=false;
                    }
                }
            }
            @Override
            public void onError(int i, String s) {
                isDownloading=false;
                // Only the busy flag is cleared, so the next stop at the bottom retries with the
                // same skip.
                Toast.makeText(context, "网络出现错误~，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        visibleLastIndex=firstVisibleItem+visibleItemCount-1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads only when scrolling has come to rest with the list's last position visible, and
        // only while paging is neither finished nor busy.
        if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                &&view.getLastVisiblePosition()==view.getCount()-1
                &&!isFinished
                &&!isDownloading){
            // Skip is the adapter's current item count; with 12 rows shown, the next request
            // starts from the 13th.
            loadShareImages(adapter.getCount(), false);
            Log.d("CUI","bottom----");
            isDownloading=true;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    private ImageView loading;
    DisplayImageOptions options;


}
