/*
 * Builds and shows a two-page guide dialog. It holds a ViewPagerCompat, fed by
 * DialogJingxuanTukuDetailAdapter with the given url, and two indicator images that mark the
 * current page. create must run first: it inflates the layout, binds the views, wires the pager,
 * highlights page 0 and then shows the dialog. Page changes come back through onPageSelected,
 * which records the position and swaps the indicator images.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.adapter.DialogJingxuanTukuDetailAdapter;
import com.sydelix.xiaoxiaoniao.laidianxiu.view.ViewPagerCompat;
import com.sydelix.xiaoxiaoniao.laidianxiu.view.ZoomOutPageTransformer;

/**
 * 引导Dialog
 */
public class ShowSetttingDialog implements ViewPagerCompat.OnPageChangeListener {

    @Bind(R.id.viewpager)
    ViewPagerCompat viewpager;
    @Bind(R.id.dialog_first)
    ImageView dialog_first;
    @Bind(R.id.dialog_second)
    ImageView dialog_second;

    private Dialog dialog;
    /**
     * This holds the last selected page, as updated by onPageSelected. It starts at 0 to match the
     * first highlighted indicator.
     */
    private int positon = 0;
    private Context context;
    private String url;

    public ShowSetttingDialog(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public void create() {
        dialog = new Dialog(context, R.style.Dialog);
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_jingxuantuku_detail, null);
        // Binding must happen before initView and initFouse, because both use the bound fields and
        // those stay null until this call.
        ButterKnife.bind(this, view);
        dialog.setContentView(view);
        initView();
        initFouse(0);
        dialog.show();
    }

    /**
     * Only positions 0 and 1 change the indicators. Any other position leaves both images as they
     * were.
     */
    private void initFouse(int positon) {
        if (positon == 0) {
            dialog_first.setImageResource(R.mipmap.guide_fouse);
            dialog_second.setImageResource(R.mipmap.guide_unfouse);
        } else if (positon == 1) {
            dialog_first.setImageResource(R.mipmap.guide_unfouse);
            dialog_second.setImageResource(R.mipmap.guide_fouse);
        }
    }

    private void initView() {
        // The true argument makes the pager draw pages in reverse order while
        // ZoomOutPageTransformer runs.
        viewpager.setPageTransformer(true, new ZoomOutPageTransformer());
        DialogJingxuanTukuDetailAdapter adapter = new DialogJingxuanTukuDetailAdapter(context, url);
        viewpager.setAdapter(adapter);
        // Registering this object as the listener is what routes page changes into onPageSelected.
        viewpager.setOnPageChangeListener(this);
    }

    public void close() {
        // This guard lets close be called before create, or after the dialog is already gone, with
        // no effect.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        positon = position;
        initFouse(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
