/*
 * Shows a vertical RecyclerView of ThemeOneAdapter rows, with spacing between items, an
 * overshooting slide-in item animator and a scale-in animation on first appearance. The layout is
 * inflated fresh in each onCreateView, and onActivityCreated then runs initView on it, building a
 * new adapter each time. onFresh, from the Refresh interface, tells the current adapter to redraw
 * every row and does nothing before an adapter exists.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.sydelix.xiaoxiaoniao.laidianxiu.Imp.Refresh;
import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.adapter.ThemeOneAdapter;
import com.sydelix.xiaoxiaoniao.laidianxiu.common.SpaceItemDecoration;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

public class ThemeOneFragment extends Fragment implements Refresh{
    private Context context;
    private View mainView;
    private RecyclerView recyclerView;
    private ThemeOneAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity captured once; used as the Context for the layout manager and the adapter.
        context=getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container with attachToRoot false; the fragment manager adds the view
        // itself.
        return inflater.inflate(R.layout.fragment_theme, container, false);
    }
    @Override
    public void onFresh() {
        // Guards calls that arrive before onActivityCreated has built the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            Log.d("ThemeOneFragment","刷新adapter1");
        }
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView returns the layout from onCreateView, in which initView looks up the list.
        mainView=getView();
        initView();
    }
    void initView(){
        recyclerView=(RecyclerView) mainView.findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The gap between rows comes from the item_margin dimension.
        recyclerView.addItemDecoration(new SpaceItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.item_margin)));

        SlideInLeftAnimator animator = new SlideInLeftAnimator();
        animator.setInterpolator(new OvershootInterpolator());
        animator.setMoveDuration(200);
        recyclerView.setItemAnimator(animator);

        adapter=new ThemeOneAdapter(context);
        // The RecyclerView holds the wrapper; onFresh notifies the inner adapter kept in the
        // field.
        ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(adapter);
        // Rows scale in only the first time they are shown.
        animationAdapter.setFirstOnly(true);
        animationAdapter.setDuration(500);
        animationAdapter.setInterpolator(new OvershootInterpolator(0.5f));
        recyclerView.setAdapter(animationAdapter);
    }
}
