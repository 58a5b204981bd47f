/*
 * ButterKnife view binder for ZiDingYiTukuDetailActivity. bind looks up the recycler_view, back
 * and edit_text views and assigns them to the activity's recyclerView, back and openDialog_ll
 * fields. findRequiredView fails with an error naming the field when a view is absent. unbind
 * clears the three references.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;

public class ZiDingYiTukuDetailActivity$$ViewBinder<T extends ZiDingYiTukuDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view = finder.findRequiredView(source, R.id.edit_text, "field 'openDialog_ll'");
        target.openDialog_ll = finder.castView(view, R.id.edit_text, "field 'openDialog_ll'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.back = null;
        target.openDialog_ll = null;
    }
}
