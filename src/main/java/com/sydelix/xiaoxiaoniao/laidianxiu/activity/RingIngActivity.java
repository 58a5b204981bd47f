/*
 * Shows a list of visible rings fetched in pages of six, newest first, and fetches the next page
 * when the user scrolls down past the last item. infos holds the rings and states holds one
 * RingStateBean per ring at the same index. Both lists are shared with RingAdapter and are only
 * appended to. canLoadMore gates paging so a new request starts only after the previous one has
 * answered. Leaving the screen pauses the shared Player and marks every row as not playing.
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
import com.sydelix.xiaoxiaoniao.laidianxiu.adapter.RingAdapter;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.Ring;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.RingStateBean;
import com.sydelix.xiaoxiaoniao.laidianxiu.common.SpaceItemDecoration;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.Player;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

public class RingIngActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private RingAdapter adapter;
    /**
     * False while a page request is in flight or after a page came back short. A full page or a
     * failed request sets it true again.
     */
    private boolean canLoadMore = true;
    private ArrayList<Ring> infos;
    private ArrayList<RingStateBean> states;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ringing);

        infos = new ArrayList<>();
        states = new ArrayList<>();

        initView();
        initTitleBar("精选铃声", false, true, R.mipmap.gantanhao);
        // Loads the first page at offset 0. Later pages use the current item count as the offset.
        initData(0);
        showProgressDialog("正在加载精美铃声~稍后哦");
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
        adapter = new RingAdapter(infos, this, states);
        ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(adapter);
        animationAdapter.setFirstOnly(true);
        animationAdapter.setDuration(500);
        animationAdapter.setInterpolator(new OvershootInterpolator(0.5f));
        recyclerView.setAdapter(animationAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();

                // Fires only when the last item is visible and the list moved downward. Example:
                // with 6 items, a last visible position of 5 is >= 5, and with dy > 0 the page at
                // skip 6 is requested.
                if (lastVisibleItem >= totalItemCount - 1 && dy > 0) {
                    if (canLoadMore) {
                        // Cleared before the request so that further scroll events during loading
                        // do not send duplicate requests.
                        canLoadMore = false;
                        Log.d("RingIngActivity", "loading more....");
                        initData(totalItemCount);
                    }
                }
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
        Player.getInstance().pause();
        // The play flags are reset after pausing so the rows no longer show as playing when the
        // user returns.
        for (RingStateBean bean : states) {
            bean.setPlay(false);
        }
        adapter.notifyDataSetChanged();
    }

    void initData(int skip) {
        BmobQuery<Ring> query = new BmobQuery<>();
        query.addWhereEqualTo("isVisible", true);
        query.setLimit(6);
        query.setSkip(skip);
        query.order("-createdAt");
        query.findObjects(this, new FindListener<Ring>() {
            @Override
            public void onSuccess(List<Ring> list) {
                hideProgressDialog();
                // A full page of 6 means more rows may exist, while a page of 4 ends paging. When
                // exactly 6 rows remain, one more request returns an empty list and then stops
                // paging.
                if (list.size() >= 6) {
                    canLoadMore = true;
                } else {
                    canLoadMore = false;
                }
                Log.d("JingxuanTukuActivity", "list.size():" + list.size());
                infos.addAll(list);
                for (Ring ring : list) {
                    // One new state per new ring keeps states aligned with infos by index.
                    states.add(new RingStateBean());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int i, String s) {
                hideProgressDialog();
                // Re-enabled because nothing was appended, so the next downward scroll retries the
                // same offset.
                canLoadMore = true;
                Toast.makeText(RingIngActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
