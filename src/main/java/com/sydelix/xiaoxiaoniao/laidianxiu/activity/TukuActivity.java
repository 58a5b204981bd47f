/*
 * Shows a scrolling list of the online tuku records stored in Bmob, newest first, six at a time.
 * The next page is requested when the user scrolls down onto the last row. onCreate builds the
 * list and adapter and then asks for the first page. initView's scroll listener and initData's
 * callbacks share infos and canLoadMore: the listener clears the flag and starts a request, and
 * the callbacks append the results and decide whether paging goes on. The title bar's right-hand
 * action opens PersonalActivity.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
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

public class TukuActivity extends BaseDesignActivity {
    private Activity context;
    private RecyclerView recyclerView;
    private JingxuanTukuAdapter adapter;
    private View mainView;
    /**
     * Every loaded record, in load order. Its size is the skip offset of the next page, because
     * the scroll listener passes the adapter's item count to initData.
     */
    private ArrayList<tuku> infos;
    /**
     * Each scroll-triggered request clears this flag, so more scrolling cannot start a second
     * request before the page arrives. It is also cleared after a short page, which ends paging;
     * a failed request sets it again, so the next scroll retries.
     */
    private boolean canLoadMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_tuku);
        // infos must exist before initView hands it to the adapter. initView must run before
        // initData(0), because the query callbacks call adapter.notifyDataSetChanged.
        infos = new ArrayList<>();
        context = this;
        initTitleBar();
        initProgressBar();
        initView();
        initData(0);
    }

    @Override
    public String getBarTitle() {
        return "精选图库";
    }

    @Override
    public boolean isback() {
        return false;
    }

    @Override
    public boolean isRight() {
        return true;
    }

    @Override
    public int getDrawableId() {
        return R.mipmap.person_setting_icon;
    }

    @Override
    public void toIntent() {
        // Runs from toIntent, the action this screen turns on through isRight returning true, with
        // the icon from getDrawableId.
        Intent intent = new Intent(this, PersonalActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.item_margin)));

        SlideInLeftAnimator animator = new SlideInLeftAnimator();
        animator.setInterpolator(new OvershootInterpolator());
        animator.setMoveDuration(200);
        recyclerView.setItemAnimator(animator);
        adapter = new JingxuanTukuAdapter(infos, context);
        ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(adapter);
        animationAdapter.setFirstOnly(true);
        animationAdapter.setDuration(500);
        animationAdapter.setInterpolator(new OvershootInterpolator(.5f));
        //给RecyclerView设置适配器
        recyclerView.setAdapter(animationAdapter);
        // Uses the layout manager captured above to find how far down the list the user is on each
        // scroll event.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                // A load starts only when the last row is visible, the scroll moves down (dy > 0)
                // and no request is pending. Example: after the first page, totalItemCount is 6,
                // so reaching position 5 while scrolling down calls initData(6). A layout pass or
                // an upward scroll (dy <= 0) never starts a load.
                if (lastVisibleItem >= totalItemCount - 1 && dy > 0 && canLoadMore) {
                    canLoadMore = false;
                    Log.d("RingIngActivity", "loading more....");
                    initData(totalItemCount);
                }
            }
        });
    }

    /**
     * Asks Bmob for one page of records whose isOnline is true, sorted by createdAt descending,
     * and skips the first skip records. The results arrive asynchronously in the FindListener.
     */
    void initData(int skip) {
        BmobQuery<tuku> query = new BmobQuery<tuku>();
        query.addWhereEqualTo("isOnline", true);
        query.setLimit(6);
        query.setSkip(skip);
        query.order("-createdAt");
        query.findObjects(context, new FindListener<tuku>() {
            @Override
            public void onSuccess(List<tuku> list) {
                // A full page of 6 means more may follow. A shorter page ends paging. Example:
                // with 14 online records the pages hold 6, 6 and 2, and the third page clears
                // canLoadMore. If the total is an exact multiple of 6, one more request returns 0
                // rows and ends paging.
                if (list.size() >= 6) {
                    canLoadMore = true;
                } else {
                    canLoadMore = false;
                }
                Log.d("JingxuanTukuActivity", "list.size():" + list.size());
                // Appends to infos, the list given to the adapter, and then asks the adapter to
                // redraw.
                infos.addAll(list);
                adapter.notifyDataSetChanged();
                hideProgressBar();
            }

            @Override
            public void onError(int i, String s) {
                hideProgressBar();
                // Re-enabling the flag means the next downward scroll at the end of the list
                // repeats the same skip.
                canLoadMore = true;
                Toast.makeText(context, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
