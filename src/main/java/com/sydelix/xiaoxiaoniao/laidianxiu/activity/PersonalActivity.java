/*
 * Shows the profile screen: it reads the current LdxUser, fills in the name, a rounded avatar and
 * a blurred copy of the avatar behind the header, and routes taps on the rows. onCreate binds
 * views with ButterKnife and builds the image options before any load uses them. onStart repeats
 * the user lookup, so the screen follows logins and logouts made in other activities. The user
 * field is the shared state: onClick checks it to send a logged-out user to LoginActivity instead
 * of the gated screens, and the logout row clears it.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bmob.v3.update.BmobUpdateAgent;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.LdxUser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import net.qiujuer.genius.blur.StackBlur;

/**
 * The activity is its own click listener, so one switch in onClick handles every row.
 */
public class PersonalActivity extends Activity implements View.OnClickListener {
    @Bind(R.id.dingbu)
    RelativeLayout dingbu;
    @Bind(R.id.touxiang)
    ImageView touxiang;
    @Bind(R.id.xingming)
    TextView xingming;
    @Bind(R.id.my_collection)
    RelativeLayout my_collection;
    @Bind(R.id.my_show)
    RelativeLayout my_show;
    @Bind(R.id.yijianlay)
    RelativeLayout yijianlay;
    @Bind(R.id.guanyu)
    RelativeLayout guanyu;
    @Bind(R.id.gengxinn)
    RelativeLayout gengxinn;
    @Bind(R.id.out)
    RelativeLayout out;
    @Bind(R.id.haoping)
    RelativeLayout haoping;
    @Bind(R.id.login)
    TextView login;
    /**
     * Holds the logged-in user, or null when logged out. onCreate and onStart reread it, the
     * logout row clears it, and every login-gated branch of onClick tests it.
     */
    LdxUser user;
    @Bind(R.id.dingbu_image)
    ImageView dingbu_image;
    private DisplayImageOptions options;
    @Bind(R.id.my_diy)
    RelativeLayout mydiy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        // Binding must come before any use of the fields below. initOptions must run before
        // displayImage, because displayImage reads options.
        ButterKnife.bind(this);
        initOptions();
        // getCurrentUser returns the cached session user, or null when nobody is logged in.
        user=LdxUser.getCurrentUser(PersonalActivity.this,LdxUser.class);
        if (user!=null){
            xingming.setText(user.getNickname());
            // Without an avatar URL no image is requested, so the avatar and the header keep
            // whatever they already show.
            if (user.getAvatarUrl()!=null){
                // The loader shows the image in touxiang using options and reports back to the
                // listener. Only completion is handled.
                ImageLoader.getInstance().displayImage(user.getAvatarUrl().getUrl(),touxiang,options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Blurs the loaded bitmap with radius 30 into a new bitmap (false forbids
                        // reusing the input) and shows it behind the header, so the avatar and the
                        // header come from the same image.
                        dingbu_image.setImageBitmap(StackBlur.blurNatively(loadedImage,30,false));
                    }
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            }
            // Logged in, so the label offers logging out (退出). The else branch shows the login
            // prompt and the login label (登录) instead.
            login.setText("退出");
        }else {
            xingming.setText("请点击上方图标登录");
            login.setText("登录");
        }
        // Nine views share this listener. login only carries a label and gets none.
        my_collection.setOnClickListener(this);
        my_show.setOnClickListener(this);
        yijianlay.setOnClickListener(this);
        out.setOnClickListener(this);
        gengxinn.setOnClickListener(this);
        guanyu.setOnClickListener(this);
        touxiang.setOnClickListener(this);
        haoping.setOnClickListener(this);
        mydiy.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        // Repeats the onCreate refresh each time the screen becomes visible, so a login made in
        // LoginActivity shows on return.
        super.onStart();
        user=LdxUser.getCurrentUser(PersonalActivity.this,LdxUser.class);
        if (user!=null){
            xingming.setText(user.getNickname());
            if (user.getAvatarUrl()!=null){
                ImageLoader.getInstance().displayImage(user.getAvatarUrl().getUrl(),touxiang,options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        dingbu_image.setImageBitmap(StackBlur.blurNatively(loadedImage,30,false));
                    }
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            }
            login.setText("退出");
        }else {
            xingming.setText("请点击上方图标登录");
            login.setText("登录");
        }

    }

    private void initOptions() {
        // Loading, an empty URI and a failure all show the same default avatar. RGB_565 uses 2
        // bytes per pixel, so a 600x600 avatar takes 720 KB instead of 1.44 MB. IN_SAMPLE_INT
        // subsamples by a whole-number factor while decoding. RoundedBitmapDisplayer(300) rounds
        // corners with a 300 px radius, enough to make a small square avatar round.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.personal_avatar_default)
                .showImageForEmptyUri(R.mipmap.personal_avatar_default)
                .showImageOnFail(R.mipmap.personal_avatar_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new RoundedBitmapDisplayer(300))
                .resetViewBeforeLoading(true)
                .build();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Taps from any other view fall through with no effect.
        switch (v.getId()){
            case R.id.touxiang:
                // The avatar acts only when logged out, opening LoginActivity with the extra
                // action=finish. When logged in, a tap does nothing.
                if (user==null){
                    Intent intent=new Intent(PersonalActivity.this,LoginActivity.class);
                    intent.putExtra("action","finish");
                    startActivity(intent);
                }
                break;
            case R.id.my_diy:
                // The share-image, collection and show rows are gated the same way: a logged-out
                // user goes to LoginActivity, and a logged-in user opens the row's own screen.
                if (user==null){
                    Intent intent=new Intent(PersonalActivity.this,LoginActivity.class);
                    intent.putExtra("action","finish");
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(PersonalActivity.this, MyShareImageActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_collection:
                if (user==null){
                    Intent intent=new Intent(PersonalActivity.this,LoginActivity.class);
                    intent.putExtra("action","finish");
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(PersonalActivity.this, MyCollectionRingIngActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_show:
                if (user==null){
                    Intent intent=new Intent(PersonalActivity.this,LoginActivity.class);
                    intent.putExtra("action","finish");
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(PersonalActivity.this, MyShowActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.yijianlay:
                // Feedback and About open without a login check.
                Intent feedbackIntent=new Intent(PersonalActivity.this,FeedBackActivity.class);
                startActivity(feedbackIntent);
                break;
            case R.id.guanyu:
                Intent aboutIntent=new Intent(PersonalActivity.this,AboutActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.gengxinn:
                // Asks Bmob's update agent to check for a new version on demand.
                BmobUpdateAgent.forceUpdate(PersonalActivity.this);
                break;
            case R.id.haoping:
                try{
                    Uri marketUri = Uri.parse("market://details?id="+
                            getPackageName());
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
                    // Starts the store in its own task.
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(marketIntent);
                } catch (Exception e){
                    Toast.makeText(PersonalActivity.this,"请安装相应的应用商店", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.out:
                // This row handles both login and logout. When logged out it opens LoginActivity;
                // otherwise it ends the Bmob session and resets the screen to its logged-out look
                // by hand, because onStart does not run again here.
                if (user==null){
                    Intent loginIntent=new Intent(PersonalActivity.this,LoginActivity.class);
                    loginIntent.putExtra("action","finish");
                    startActivity(loginIntent);
                }else {
                    LdxUser.logOut(PersonalActivity.this);
                    login.setText("登录");
                    // Nulling user makes every later tap take the logged-out branches until
                    // onStart finds a new session.
                    user=null;
                    xingming.setText("请点击上方图标登录");
                    touxiang.setImageResource(R.mipmap.personal_avatar_default);
                    // Removes the blurred header image.
                    dingbu_image.setImageDrawable(null);
                }
                break;
        }
    }
}
