/*
 * Shows a vertical RecyclerView of ThemeThreeAdapter rows, with spacing between items, an
 * overshooting slide-in item animator and a scale-in animation on first appearance. Each
 * onCreateView inflates the layout anew, and onActivityCreated then runs initView on it, so a new
 * adapter is built for every new view. onFresh, from the Refresh interface, asks the current
 * adapter to redraw all rows and has no effect before an adapter exists.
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
import com.sydelix.xiaoxiaoniao.laidianxiu.adapter.ThemeThreeAdapter;
import com.sydelix.xiaoxiaoniao.laidianxiu.common.SpaceItemDecoration;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

public class ThemeThreeFragment extends Fragment implements Refresh {
    private Context context;
    private View mainView;
    private RecyclerView recyclerView;
    private ThemeThreeAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity captured once; it is the Context passed to the layout manager and the adapter.
        context = getActivity();
    }
    @Override
    public void onFresh() {
        super.onResume();
        Log.d("ThemeOneFragment","刷新adapter3");
        // Skips the redraw when onFresh arrives before onActivityCreated has built the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            Log.d("ThemeOneFragment","刷新adapter3");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container with attachToRoot false, leaving attachment to the fragment
        // manager.
        return inflater.inflate(R.layout.fragment_theme, container, false);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView returns the layout made in onCreateView, where initView finds the list.
        mainView = getView();
        initView();
    }
    void initView(){
        recyclerView=(RecyclerView) mainView.findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Row spacing is read from the item_margin dimension resource.
        recyclerView.addItemDecoration(new SpaceItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.item_margin)));

        SlideInLeftAnimator animator = new SlideInLeftAnimator();
        animator.setInterpolator(new OvershootInterpolator());
        animator.setMoveDuration(200);
        recyclerView.setItemAnimator(animator);

        adapter=new ThemeThreeAdapter(context);
        // The RecyclerView holds this wrapper, while onFresh notifies the inner adapter stored in
        // the field.
        ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(adapter);
        // Rows animate in only the first time they are shown.
        animationAdapter.setFirstOnly(true);
        animationAdapter.setDuration(500);
        animationAdapter.setInterpolator(new OvershootInterpolator(0.5f));
        recyclerView.setAdapter(animationAdapter);
    }
}
