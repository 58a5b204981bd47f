/*
 * Shows a vertically scrolling list of online `tuku` records, fetched from the backend six at a
 * time with the newest first, and loads the next page when the user scrolls down to the last item.
 * `onCreate` builds the list in `initView`, then fetches the first page with `initData(0)`. The
 * scroll listener calls `initData` again, passing the current item count as the skip.
 * `canLoadMore` is shared by the scroll listener and the query callbacks, so only one page request
 * is in flight at a time and fetching stops after a short page.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.Toast;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.adapter.JingxuanTukuAdapter;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.tuku;
import com.sydelix.xiaoxiaoniao.laidianxiu.common.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

/**
 * 精选图库
 */
public class JingxuanTukuActivity extends BaseActivity {
    private RecyclerView        recyclerView;
    private JingxuanTukuAdapter adapter;
    /**
     * Gate for paging: cleared just before a request, set again when a full page or an error comes
     * back, and left false after a short page.
     */
    private boolean             canLoadMore = true;
    /**
     * Backing list shared with the adapter; `initData` only appends to it.
     */
    private ArrayList<tuku>     infos;

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无title
        setContentView(R.layout.activity_jingxuantuku);
        // Must exist before `initView`, because the adapter built there keeps this same list
        // reference.
        infos = new ArrayList<>();
        initView();
        initTitleBar("精选图库", false, true, R.mipmap.gantanhao);
        initData( 0 );
    }

    void initView () {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Declared final because the scroll listener below reads it to find the last visible
        // position.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        SpaceItemDecoration decoration =
                new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.item_margin));
        recyclerView.addItemDecoration(decoration);

        // set animation
        SlideInLeftAnimator animator = new SlideInLeftAnimator();
        animator.setInterpolator(new OvershootInterpolator());
        animator.setMoveDuration(200);
        recyclerView.setItemAnimator(animator);

        String[] dataset = new String[100];
        for (int i = 0; i < dataset.length; i++) {
            dataset[i] = "item" + i;
        }
       adapter = new JingxuanTukuAdapter(infos, this);

        ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(adapter);
        // Only the first appearance of each item scales in; items scrolled back into view are not
        // animated again.
        animationAdapter.setFirstOnly(true);
        animationAdapter.setDuration(500);
        animationAdapter.setInterpolator(new OvershootInterpolator(.5f));
        recyclerView.setAdapter(animationAdapter);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 6 items loaded and index 5 visible, 5 >= 6 - 1 holds, so scrolling
                // down (dy > 0) requests the page at skip 6.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();

                if (lastVisibleItem >= totalItemCount - 1 && dy > 0) {
                    if(canLoadMore){
                        // Cleared before the request so that further scroll events while waiting
                        // start no duplicate query.
                        canLoadMore = false;
                        Log.d("RingIngActivity", "loading more....");
                        initData( totalItemCount );
                    }
                }
            }
        });
    }

    /**
     * `skip` is the number of newest records to pass over on the server, so it matches the count
     * already shown.
     */
    void initData ( int skip ) {
        BmobQuery<tuku> query = new BmobQuery<>();
        query.addWhereEqualTo("isOnline",true);
        // The page size of 6 must stay equal to the full-page threshold in `onSuccess`.
        query.setLimit(6);
        query.setSkip(skip);
        query.order("-createdAt");
        query.findObjects(this, new FindListener<tuku>() {
            @Override
            public void onSuccess ( List<tuku> list ) {
                // A full page of 6 means more records may exist; fewer means the end was reached,
                // so further scrolling fetches nothing.
                if(list.size()>=6){
                    canLoadMore = true;
                }else{
                    canLoadMore = false;
                }
                Log.d("JingxuanTukuActivity", "list.size():"+list.size()); ;
                infos.addAll(list);
                adapter.notifyDataSetChanged();
                hideProgressDialog();
            }

            @Override
            public void onError ( int i, String s ) {
                hideProgressDialog();
                // Reopens paging after a failure, so the next scroll to the bottom retries with
                // the same skip.
                canLoadMore = true;
                Toast.makeText( JingxuanTukuActivity.this,"加载失败，请检查网络",Toast.LENGTH_SHORT ).show();
            }
        });
    }


}
