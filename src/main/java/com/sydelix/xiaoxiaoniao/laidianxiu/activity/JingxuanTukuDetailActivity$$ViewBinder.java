/*
 * Attaches the views of the detail screen's layout to the matching fields of
 * `JingxuanTukuDetailActivity`, and detaches them again. `bind` looks up each view by id with
 * `findRequiredView` and then casts it to the field's type with `castView`. `unbind` sets the same
 * ten fields back to null. The two methods cover exactly the same fields, so a field added to or
 * removed from one needs the same change in the other. The ids and field names do not always match
 * (`detail_back` fills `back_ib`), so pairs are matched by id.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.view.ViewPagerCompat;
import com.opendanmaku.DanmakuView;

public class JingxuanTukuDetailActivity$$ViewBinder<T extends JingxuanTukuDetailActivity>
        implements ButterKnife.ViewBinder<T> { //用于绑定Activity中的控件
    /**
     * Each quoted field description is the text the finder reports when an id is missing from the
     * layout or the view has the wrong type; the views are resolved one after another from
     * `source`.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The result is typed as a plain `View` first, and `castView` narrows it to the field's
        // declared type for the same id.
        view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = (ViewPagerCompat) finder.castView(view, R.id.viewpager, "field 'viewpager'");
        view = (View) finder.findRequiredView(source, R.id.detail_back, "field 'back_ib'");
        target.back_ib = (ImageButton) finder.castView(view, R.id.detail_back, "field 'back_ib'");
        view = (View) finder.findRequiredView(source, R.id.detail_jingxuantuku_comment, "field 'comment_ib'");
        target.comment_ib = (ImageButton) finder.castView(view, R.id.detail_jingxuantuku_comment, "field 'comment_ib'");
        view = (View) finder.findRequiredView(source, R.id.detail_jingxuantuku_zan, "field 'zan_ib'");
        target.zan_ib = (ImageButton) finder.castView(view, R.id.detail_jingxuantuku_zan, "field 'zan_ib'");
        view = (View) finder.findRequiredView(source, R.id.detail_setting, "field 'setting_bt'");
        target.setting_bt = (Button) finder.castView(view, R.id.detail_setting, "field 'setting_bt'");
        view = (View) finder.findRequiredView(source, R.id.detail_jingxuan_titlebar, "field 'titlebar'");
        target.titlebar = (RelativeLayout) finder.castView(view, R.id.detail_jingxuan_titlebar, "field 'titlebar'");
        // The layout id is `danmakuView` while the field is spelled `danmukuView`; both spellings
        // have to stay as they are.
        view = (View) finder.findRequiredView(source, R.id.danmakuView, "field 'danmukuView'");
        target.danmukuView = (DanmakuView) finder.castView(view, R.id.danmakuView, "field 'danmukuView'");//弹幕
        view = (View) finder.findRequiredView(source, R.id.detail_input_comment, "field 'input_comment_et'");
        target.input_comment_et = (EditText) finder.castView(view, R.id.detail_input_comment, "field 'input_comment_et'");
        view = (View) finder.findRequiredView(source, R.id.detail_send_comment, "field 'send_comment_bt'");
        target.send_comment_bt = (Button) finder.castView(view, R.id.detail_send_comment, "field 'send_comment_bt'");
        view = (View) finder.findRequiredView(source, R.id.comment_rl, "field 'comment_rl'");
        target.comment_rl = (RelativeLayout) finder.castView(view, R.id.comment_rl, "field 'comment_rl'");
    }

    /**
     * Nulls every field set in `bind` so the target holds no view references once unbound.
     */
    @Override public void unbind(T target){//解绑
        target.viewpager = null;
        target.back_ib = null;
        target.comment_ib = null;
        target.zan_ib = null;
        target.setting_bt = null;
        target.titlebar = null;
        target.danmukuView = null;
        target.input_comment_et = null;
        target.send_comment_bt = null;
        target.comment_rl = null;
    }
}
