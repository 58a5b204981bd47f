/*
 * Displays the signed-in user's show picture and theme picture, read from the first MyShowInfo
 * record whose username matches. onCreate closes the screen when no user is signed in, so
 * getMyshow can rely on user being set. Missing data falls back to a bundled default picture for
 * the show image and to a fixed remote image for the theme.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.LdxUser;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.MyShowInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyShowActivity extends BaseActivity {

    private ImageView myShowImage,myShowTheme;
    private LdxUser user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myshow);
        initTitleBar("我的show",true,false,1);
        myShowImage = (ImageView) findViewById(R.id.my_show_image);
        myShowTheme = (ImageView) findViewById(R.id.my_show_theme);
        // Must be assigned before getMyshow, which reads the username from it.
        user = LdxUser.getCurrentUser(this,LdxUser.class);
        if(user == null){
            finish();
            return;
        }
        getMyshow();
    }

    public void getMyshow(){
        BmobQuery<MyShowInfo> myShowInfoBmobQuery = new BmobQuery<MyShowInfo>();
        myShowInfoBmobQuery.addWhereEqualTo("username", user.getUsername());
        myShowInfoBmobQuery.findObjects(this, new FindListener<MyShowInfo>() {
            @Override
            public void onSuccess(List<MyShowInfo> list) {
                // With no matching record both views keep their layout contents; with several,
                // only the first is used.
                if(list !=null && list.size() >0){
                    MyShowInfo myShowInfo = list.get(0);
                    // An empty image field shows the bundled default instead of leaving the view
                    // unchanged.
                    if(!TextUtils.isEmpty(myShowInfo.getImage())){
                        ImageLoader.getInstance().displayImage(list.get(0).getImage(),myShowImage);
                    }else {
                        myShowImage.setImageResource(R.mipmap.default_laidianxiu);
                    }
                    if(myShowInfo.getTheme() != null)
                        ImageLoader.getInstance().displayImage(list.get(0).getTheme().getUrl(),myShowTheme);
                    else
                        ImageLoader.getInstance().displayImage("http://bmob-cdn-516.b0.upaiyun.com/2016/05/29/d976771f40a0c7ab8072fd1fab307881.jpg",myShowTheme);
                }
            }

            @Override
            public void onError(int i, String s) {
                // A failed query gets the same fallbacks used for missing fields, applied to both
                // views.
                ImageLoader.getInstance().displayImage("http://bmob-cdn-516.b0.upaiyun.com/2016/05/29/d976771f40a0c7ab8072fd1fab307881.jpg",myShowTheme);
                myShowImage.setImageResource(R.mipmap.default_laidianxiu);
            }
        });
    }




}
