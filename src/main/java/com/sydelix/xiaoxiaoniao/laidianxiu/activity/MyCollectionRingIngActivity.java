/*
 * Lists the signed-in user's collected ringtones from a Bmob query, six per request and newest
 * first, and loads the next six when the list is scrolled down to its last row. Each fetched
 * MyCollection is appended to infos and gets a fresh RingStateBean in states at the same index.
 * The adapter holds both lists by reference. canLoadMore is cleared when a scroll-triggered
 * request starts, and set again only when a full page arrives or the request fails, so scrolling
 * starts at most one page request at a time. onStop pauses the shared Player and marks every row
 * as not playing.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Window;
import android.view.animation.OvershootInterpolator;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.adapter.MyCollectionRingAdapter;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.LdxUser;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.MyCollection;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.RingStateBean;
import com.sydelix.xiaoxiaoniao.laidianxiu.common.SpaceItemDecoration;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.Player;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

public class MyCollectionRingIngActivity extends BaseDesignActivity {

    private RecyclerView recyclerView;
    private MyCollectionRingAdapter adapter;
    private ArrayList<MyCollection> infos;

    /**
     * Play state for each row, kept the same length and order as infos because initData adds one
     * entry for each fetched item.
     */
    private ArrayList<RingStateBean> states;

    /**
     * True while another page may exist and no scroll-triggered request is pending.
     */
    private boolean canLoadMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ringing);
        // Both lists must exist before initView, since the adapter is built around these same
        // instances and later appends reach the screen through notifyDataSetChanged.
        infos = new ArrayList<>();
        states=new ArrayList<>();
        initView();
        initTitleBar();

        initData(0);
    }

    @Override
    public String getBarTitle() {
        return "我的收藏";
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


    void initView() {

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.item_margin)));
        SlideInLeftAnimator animator = new SlideInLeftAnimator();
        animator.setInterpolator(new OvershootInterpolator());
        animator.setMoveDuration(200);
        recyclerView.setItemAnimator(animator);
        adapter = new MyCollectionRingAdapter(infos, this,states);

        ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(adapter);
        animationAdapter.setFirstOnly(true);
        animationAdapter.setDuration(500);
        animationAdapter.setInterpolator(new OvershootInterpolator(0.5f));

        recyclerView.setAdapter(animationAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取最后一个可见view的位置
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                //获取总数
                int totalItemCount = layoutManager.getItemCount();
                // Fires only when scrolling down (dy > 0) with the last row visible. With 6 rows
                // loaded, position 5 >= 6 - 1, so the page at skip 6 is requested.
                if (lastVisibleItem >= totalItemCount - 1 && dy > 0) {
                    if (canLoadMore) {
                        // Cleared before the request so further scroll events do not load the same
                        // page twice.
                        canLoadMore = false;
                        Log.d("RingIngActivity", "loading more....");
                        //上拉加载
                        initData(totalItemCount);
                    }
                }

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops playback when the screen is hidden and resets every row flag, so no item still
        // shows as playing on return.
        Player.getInstance().pause();
        for(RingStateBean bean:states){
            bean.setPlay(false);
        }
        adapter.notifyDataSetChanged();
    }

    void initData(int skip) {

        LdxUser user=LdxUser.getCurrentUser(this, LdxUser.class);

        BmobQuery<MyCollection> query = new BmobQuery<MyCollection>();
        query.setLimit(6);
        query.setSkip(skip);
        query.order("-createdAt");
        query.addWhereEqualTo("username", user.getUsername());
        query.findObjects(this, new FindListener<MyCollection>() {
            @Override
            public void onSuccess(List<MyCollection> list) {
                hideProgressDialog();
                // Fewer than 6 results means the end was reached, so scroll loads stop. Exactly 6
                // may mean more: with 12 stored items, a third request returns 0 and stops paging.
                if (list.size() >= 6) {
                    canLoadMore = true;
                } else {
                    canLoadMore = false;
                }
                Log.d("JingxuanTukuActivity", "list.size():" + list.size());
                infos.addAll(list);
                for(MyCollection m:list){
                    states.add(new RingStateBean());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int i, String s) {
                hideProgressDialog();
                // Re-enabled on failure so the next scroll to the bottom retries the same skip.
                canLoadMore = true;
            }
        });

    }

}
