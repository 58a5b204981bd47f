/*
 * Full-screen pager over the image URLs of one `tuku` record passed in through intent extras. The
 * screen has like, comment and set-as-call-show actions, a danmaku overlay that shows the record's
 * comments, and optional banner and interstitial ads. `onCreate` runs in a fixed order: bind the
 * views, read the extras, build the pager, wire up the clicks, then load the comments. The
 * `position` field follows the selected page, and every action that uses an image reads
 * `urls.get(position)`. `zanNumber` and `commentNumber` are local copies of the record's counters;
 * each is incremented in place, and both are written back together to the record `id`.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.adapter.JingxuanTukuDetailAdapter;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.Comment;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.LdxUser;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.MyShowInfo;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.tuku;
import com.sydelix.xiaoxiaoniao.laidianxiu.beanORM.PhoneShowInfo;
import com.sydelix.xiaoxiaoniao.laidianxiu.dialog.ShowSetttingDialog;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.DeviceInfo;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.SharePreUtil;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.TongjiHaopingTimes;
import com.sydelix.xiaoxiaoniao.laidianxiu.view.ViewPagerCompat;
import com.sydelix.xiaoxiaoniao.laidianxiu.view.ZoomOutPageTransformer;
import com.opendanmaku.DanmakuItem;
import com.opendanmaku.DanmakuView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 精选图库详情
 *
 */
public class JingxuanTukuDetailActivity extends Activity implements View.OnClickListener, View.OnTouchListener,
        ViewPagerCompat.OnPageChangeListener {
    @Bind(R.id.viewpager)
    ViewPagerCompat     viewpager;
    @Bind(R.id.detail_back)
    ImageButton         back_ib;
    @Bind(R.id.detail_jingxuantuku_comment)
    ImageButton         comment_ib;
    @Bind(R.id.detail_jingxuantuku_zan)
    ImageButton         zan_ib;
    @Bind(R.id.detail_setting)
    Button              setting_bt;
    @Bind(R.id.detail_jingxuan_titlebar)
    RelativeLayout      titlebar;
    @Bind(R.id.danmakuView)
    DanmakuView         danmukuView;
    @Bind(R.id.detail_input_comment)
    EditText            input_comment_et;
    @Bind(R.id.detail_send_comment)
    Button              send_comment_bt;
    @Bind(R.id.comment_rl)
    RelativeLayout      comment_rl;

    /**
     * Object id of the shown `tuku` record: the target of counter updates and the `CommentId`
     * value used to save and query comments.
     */
    private String id;

    /**
     * Extra keys that the launching screen must fill in for `initData` to read.
     */
    public static final String URLS = "urls";
    public static final String ID = "id";
    public static final String ZAN_NUMBER = "zannumber";
    public static final String COMMENT_NUMBER = "commentNumber";
    private ArrayList<String> urls;

    /**
     * Index of the selected page; it stays 0 until `onPageSelected` reports a change.
     */
    private int position = 0;
    /**
     * Seeded from the extras and incremented locally. Both are always sent together in every
     * update, so a like does not reset the comment count and a comment does not reset the like
     * count.
     */
    private int                 zanNumber = 0;
    private int                 commentNumber = 0;
    private RecyclerView recyclerView;
    /**
     * Null when no user is logged in; in that case the favourites sync in `queryCollection` is
     * skipped.
     */
    private LdxUser       user;

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        user = LdxUser.getCurrentUser(this, LdxUser.class);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无title
        setContentView(R.layout.activity_jingxuantuku_detail);
        // Binding must come before the calls below, since they all use the bound fields.
        ButterKnife.bind(this);
        // Must run before `initPagerView`, because the pager adapter is built from `urls`.
        initData();
        initPagerView();
        initView();
        getComments();
        RelativeLayout container = (RelativeLayout) findViewById(R.id.adcontent);
        // Ads show only when the stored preference allows them; otherwise the ad container is
        // hidden.
        if(SharePreUtil.isAdsVisible(JingxuanTukuDetailActivity.this)) {
            AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_WHITE_THEME);
            String adPlaceId = "BANNER_AD_PLACE_ID";
            final AdView adView = new AdView(JingxuanTukuDetailActivity.this, adPlaceId);
            adView.setListener(new AdViewListener() {
                public void onAdSwitch() {
                    Log.w("", "onAdSwitch");
                }

                public void onAdShow(JSONObject info) {
                    Log.w("", "onAdShow " + info.toString());
                }

                public void onAdReady(AdView adWrap) {
                    Log.w("", "onAdReady " + adWrap);
                }

                public void onAdFailed(String reason) {
                    Log.w("", "onAdFailed " + reason);
                }

                public void onAdClick(JSONObject info) {
                }
            });
            // The banner spans the full width and is pinned to the bottom of the container.
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // 把广告条加入relativeLayout中
            container.addView(adView, rllp);
            String interstitialAdPlaceId = "INTERSTITIAL_AD_PLACE_ID";
            final InterstitialAd interAd = new InterstitialAd(JingxuanTukuDetailActivity.this, interstitialAdPlaceId);
            interAd.setListener(new InterstitialAdListener() {


                @Override
                public void onAdReady() {
                    // The interstitial is shown as soon as it finishes loading.
                    interAd.showAd(JingxuanTukuDetailActivity.this);
                    Log.d("JingxuanTukuDetailActiv", "onAdReady"); ;
                }

                @Override
                public void onAdPresent() {
                    Log.d("JingxuanTukuDetailActiv", "onAdPresent"); ;
                }

                @Override
                public void onAdClick(InterstitialAd interstitialAd) {

                }

                @Override
                public void onAdDismissed() {
                }

                @Override
                public void onAdFailed ( String s ) {
                    Log.d("JingxuanTukuDetailActiv", "s:"+s); ;
                }
            });

            interAd.loadAd();
        }else{
            container.setVisibility(View.GONE);
        }
    }

    void initPagerView(){
        viewpager.setPageTransformer(true, new ZoomOutPageTransformer());
        JingxuanTukuDetailAdapter adapter =new JingxuanTukuDetailAdapter( this,urls );
        viewpager.setAdapter( adapter);
        // Keeps `position` in step with the page the user is on.
        viewpager.setOnPageChangeListener( this );
    }

    void initView ( ) {
        back_ib.setOnClickListener(this);
        comment_ib.setOnClickListener(this);
        zan_ib.setOnClickListener(this);
        setting_bt.setOnClickListener( this );
        send_comment_bt.setOnClickListener( this );
    }

    @Override
    protected void onResume () {
        super.onResume();
        // The danmaku overlay follows the screen's lifecycle: shown on resume, hidden on pause,
        // cleared on destroy.
        danmukuView.show();;
    }

    @Override
    protected void onPause () {
        super.onPause();
        danmukuView.hide();
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
        danmukuView.clear();
    }

    /**
     * With no extras, the fields keep their defaults: `urls` and `id` stay null and both counts
     * stay 0.
     */
    void initData(){
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            urls = bundle.getStringArrayList( URLS );
            id = bundle.getString(ID);
            zanNumber = bundle.getInt(ZAN_NUMBER);
            commentNumber = bundle.getInt(COMMENT_NUMBER);
        }
    }

    void openComment(){
        // Runs only when the panel is hidden; `toggleSoftInput` flips the keyboard state, so
        // repeated taps must not call it again.
        if(comment_rl.getVisibility()==View.GONE) {
            comment_rl.setVisibility(View.VISIBLE);
            openSoftinput();
        }
    }

    void openSoftinput(){
        setting_bt.setVisibility(View.GONE);
        input_comment_et.setFocusable( true );
        input_comment_et.setFocusableInTouchMode( true );
        input_comment_et.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput( 0, InputMethodManager.HIDE_NOT_ALWAYS );
    }
    /**
     * Undoes `openSoftinput`: shows the setting button again, hides the comment panel, and
     * dismisses the keyboard through the input field's window token.
     */
    void closeSoftinput(){
        setting_bt.setVisibility(View.VISIBLE);
        comment_rl.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input_comment_et.getWindowToken(), 0);
    }

    @Override
    public void onClick ( View view ) {
        switch (view.getId()){
            case R.id.detail_back:finish();break;
         case R.id.detail_jingxuantuku_zan:
             // Every tap switches the icon and uploads the like count once more, incremented by
             // one.
             zan_ib.setImageResource(R.mipmap.fm_run_loved);
             updateNumber();break;
            case R.id.detail_jingxuantuku_comment:
            openComment();break;
            case R.id.detail_setting:
                // Saves the current page's URL both as the incoming-call (`PhoneShowInfoLai`)
                // entry and as the outgoing-call (`PhoneShowInfoQu`) entry.
                Toast.makeText( JingxuanTukuDetailActivity.this,"成功设置来电秀", Toast.LENGTH_SHORT).show();
                showSettingDialog();
                PhoneShowInfo incomingShowInfo = new PhoneShowInfo();
                incomingShowInfo.setType(PhoneShowInfo.PhoneShowInfoLai);
                incomingShowInfo.setImageUrl( urls.get(position) );
                incomingShowInfo.saveOrUpdate();
                PhoneShowInfo outgoingShowInfo = new PhoneShowInfo();
                outgoingShowInfo.setType(PhoneShowInfo.PhoneShowInfoQu);
                outgoingShowInfo.setImageUrl( urls.get(position) );
                outgoingShowInfo.saveOrUpdate();
                // The per-user favourite record is synced only for a logged-in user.
                if(user!=null) {
                    queryCollection();
                }
                DeviceInfo.showPrivateDialog(this);

                break;
            case R.id.detail_send_comment:
                String content = input_comment_et.getText().toString();
                // Blank input is rejected here; `sendComment` reads the text again from the field
                // itself.
                if(!TextUtils.isEmpty(content)) {
                    sendComment();
                    // The panel closes right away, without waiting for the save, which completes
                    // asynchronously.
                    closeSoftinput();
                }else{
                    Toast.makeText( JingxuanTukuDetailActivity.this,"评论内容不能为空~",Toast.LENGTH_SHORT).show();
                }break;
        }
    }

    private void showSettingDialog () {
        // The dialog receives the URL of the current page.
        ShowSetttingDialog dialog = new ShowSetttingDialog(this, urls.get(position));
        dialog.create();
        TongjiHaopingTimes.setTimes ( this );
    }

    /**
     * The comment is linked to the record through `CommentId = id` and appears in the danmaku
     * right away, before the save result is known. Only a successful save raises the record's
     * comment count via `updateCommentNumber`.
     */
    private void sendComment () {
        Comment cm = new Comment();
        cm.setCommentId(id );
        String content = input_comment_et.getText().toString();
        cm.setContent(content);
        addDanmaku( content );
        cm.save(this, new SaveListener() {
            @Override
            public void onSuccess () {
                Toast.makeText( JingxuanTukuDetailActivity.this,"评论成功",Toast.LENGTH_SHORT).show();
                updateCommentNumber();
            }

            @Override
            public void onFailure ( int i, String s ) {
                Toast.makeText( JingxuanTukuDetailActivity.this,"评论失败，请检查网络",Toast.LENGTH_SHORT).show();
            }
        });
    }

    void addDanmaku( String content ){
        // The item is built with the overlay's current width.
        DanmakuItem danmakuItem = new DanmakuItem(this, content, danmukuView.getWidth());
        danmukuView.addItem(danmakuItem);
        danmukuView.show();
    }

    /**
     * Builds a fresh `tuku` with only the fields to change and updates record `id`. `isOnline` is
     * set to true as well, which keeps the record matched by the list screen's `isOnline` query.
     * Example: `zanNumber` 3 from the extras becomes 4 and is sent together with the unchanged
     * `commentNumber`.
     */
    void updateNumber(){
        tuku tk = new tuku();
        zanNumber++;
        tk.setZanNumber( zanNumber);
        tk.setCommentNumber( commentNumber);
        tk.setOnline(true);
        tk.update(this, id, new UpdateListener() {
            @Override
            public void onSuccess () {
                Toast.makeText( JingxuanTukuDetailActivity.this,"点赞成功",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure ( int i, String s ) {
                Toast.makeText( JingxuanTukuDetailActivity.this,"点赞失败，请检查网络",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same update as `updateNumber`, but it increments the comment count; a failure here is
     * ignored.
     */
    void updateCommentNumber(){
        tuku tk = new tuku();
        commentNumber++;
        tk.setCommentNumber( commentNumber);
        tk.setZanNumber( zanNumber);
        tk.setOnline(true);
        tk.update(this, id, new UpdateListener() {
            @Override
            public void onSuccess () {
                Toast.makeText( JingxuanTukuDetailActivity.this,"评论成功",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure ( int i, String s ) {

            }
        });
    }

    @Override
    public boolean onTouch ( View view, MotionEvent motionEvent ) {
        motionEvent.getAction();
        return false;
    }

    /**
     * Loads every comment whose `CommentId` equals this record's id and adds each one to the
     * danmaku overlay; query errors are ignored.
     */
    public void getComments(){
        BmobQuery<Comment> cmQuery = new BmobQuery<>();
        cmQuery.addWhereEqualTo( "CommentId",id);
        cmQuery.findObjects(this, new FindListener<Comment>() {
            @Override
            public void onSuccess ( List<Comment> list ) {
                for (Comment cm:list){
                    addDanmaku( cm.getContent() );
                }
            }

            @Override
            public void onError ( int i, String s ) {

            }
        });
    }

    @Override
    public void onPageScrolled ( int i, float v, int i2 ) {

    }

    @Override
    public void onPageSelected ( int i ) {
        position = i;
    }

    @Override
    public void onPageScrollStateChanged ( int i ) {

    }

    /**
     *查询收藏
     */
    void queryCollection(){
        // Looks up the user's `MyShowInfo` by username. The first match gets the current image,
        // and when there is no match a new record is saved. A query error also leads to a save.
        BmobQuery<MyShowInfo> query = new BmobQuery<>();
        query.addWhereEqualTo("username", user.getUsername());
        query.findObjects(this, new FindListener<MyShowInfo>() {
            @Override
            public void onSuccess ( List<MyShowInfo> list ) {
                if(list!=null && list.size()>0){//如果存在就更新
                    list.get(0).getTheme();
                    updateTheme(list.get(0));
                }else{//否则就保存
                    saveShowInfo();
                }
            }

            @Override
            public void onError ( int i, String s ) {
                saveShowInfo();
            }
        });
    }
    /**
     * `urls.get(position)` is read when the callback runs, so it uses the page selected at that
     * moment, not the one at tap time.
     */
    private void saveShowInfo(){
        MyShowInfo showinfo = new MyShowInfo();
        showinfo.setImage(urls.get(position));
        showinfo.setUsername(user.getUsername());
        showinfo.save(this);
    }
    /**
     * Changes only the image of an existing record and sends the update; like `saveShowInfo`, it
     * reads `position` when the callback runs.
     */
    private void updateTheme( MyShowInfo showinfo){
        showinfo.setImage(urls.get(position));
        showinfo.update(this);
    }
}
