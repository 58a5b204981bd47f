/*
 * Shows a growing, animated vertical list of tuku records read from Bmob, six per request, newest
 * first, limited to those with isOnline true. The first onActivityCreated wires the RecyclerView
 * and asks for the first page. Scrolling down onto the last row asks for the next page, using the
 * current row count as the skip. Each page is appended to infos, the list the adapter was built
 * on, and the adapter is then told to redraw. The canLoadMore flag keeps one scroll-triggered
 * request open at a time, and the view kept in mainView lets a recreated view reuse rows already
 * loaded.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class JingxuanTukuFragment extends BaseFragment {
    private Activity context;
    private View mainView;
    private RecyclerView recyclerView;
    private JingxuanTukuAdapter adapter;
    /**
     * Backing list handed to the adapter by reference; pages are only ever appended to it, so rows
     * accumulate across requests.
     */
    private ArrayList<tuku> infos;
    /**
     * Gate for paging: cleared when a page request starts, set again when a page comes back full
     * or the request fails. It starts true so the first scroll to the end may load.
     */
    private boolean canLoadMore = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before initView runs, so the adapter and initData both work on this same
        // list instance.
        infos = new ArrayList<>();
        context = getActivity();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mainView == null) {
            mainView = inflater.inflate(R.layout.activity_jingxuantuku, null);
        } else {
            // A kept view may still be attached to its old parent; it is detached first because a
            // View that has a parent cannot be added to another.
            ViewGroup parent = (ViewGroup) mainView.getParent();
            if (parent != null) {
                parent.removeView(mainView);
            }
        }
        return mainView;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A recreated view is the kept mainView, already wired and filled.
        if (adapter != null) {
            return;
        }
        initView();
        // The dialog is hidden again in both the success and the error callback of the query.
        showProgressDialog("正在加载精美图集~");
        initData(0);
    }

    void initView(){
        recyclerView = (RecyclerView) getView().findViewById(R.id.recyclerView);

        final LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.item_margin)));
        SlideInLeftAnimator animator = new SlideInLeftAnimator();
        animator.setInterpolator(new OvershootInterpolator());
        animator.setMoveDuration(200);
        recyclerView.setItemAnimator(animator);

        adapter=new JingxuanTukuAdapter(infos,context);
        ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(adapter);
        // Rows animate only on their first appearance, not each time they scroll back into view.
        animationAdapter.setFirstOnly(true);
        animationAdapter.setDuration(500);
        animationAdapter.setInterpolator(new OvershootInterpolator(0.5f));
        recyclerView.setAdapter(animationAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem=layoutManager.findLastVisibleItemPosition();
                int totalItemCount=layoutManager.getItemCount();
                // Fires only on a downward scroll (dy > 0) with the last row visible; with 12 rows
                // loaded, a last visible index of 11 satisfies 11 >= 11.
                if(lastVisibleItem >= totalItemCount - 1 && dy > 0){
                    if(canLoadMore){
                        // Cleared before the request so further scroll events during the load
                        // cannot send the same page again.
                        canLoadMore=false;
                        Log.d("RingIngActivity", "loading more....");
                        // Skip equals the rows already shown, so with 12 rows loaded the request
                        // covers rows 13 to 18.
                        initData(totalItemCount);
                    }
                }

            }
        });

    }

    void initData(int skip){
        BmobQuery<tuku> query = new BmobQuery<>();
        query.addWhereEqualTo("isOnline", true);
        // Six rows per page, ordered by createdAt from newest to oldest.
        query.setLimit(6);
        query.setSkip(skip);
        query.order("-createdAt");
        query.findObjects(context, new FindListener<tuku>() {
            @Override
            public void onSuccess(List<tuku> list) {
                // A full page of 6 means more rows may follow; a shorter page, say 4, leaves
                // canLoadMore false and ends paging.
                if(list.size()>=6){
                    canLoadMore=true;
                }else {
                    canLoadMore=false;
                }
                Log.d("JingxuanTukuActivity","list.size():"+list.size());
                infos.addAll(list);
                adapter.notifyDataSetChanged();
                hideProgressDialog();
            }
            @Override
            public void onError(int i, String s) {
                hideProgressDialog();
                // Reopens paging; infos is unchanged, so the next scroll to the end retries the
                // same skip.
                canLoadMore=true;
                Toast.makeText(context, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
