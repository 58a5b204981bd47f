/*
 * Shows a local DIY image passed in by path and, when a logged-in user confirms, uploads it and
 * publishes it. onCreate reads the path, builds the layout and loads the file into the image view,
 * and onClick handles the title bar buttons. Sharing runs as a chain of asynchronous callbacks:
 * the block upload of the file, then saving two PhoneShowInfo records and a ShareImageInfo record.
 * Only after that last save succeeds does the screen return RESULT_OK and close. A progress dialog
 * spans the whole chain, and each failure branch hides it.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UploadFileListener;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.sydelix.xiaoxiaoniao.laidianxiu.R;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.LdxUser;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.ShareImageInfo;
import com.sydelix.xiaoxiaoniao.laidianxiu.beanORM.PhoneShowInfo;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.AppUtils;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.StringContants;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 分享diy图片界面
 */
public class ShareImageActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Filled by the generated view binder when ButterKnife.bind runs, so it is null until then.
     */
    @Bind(R.id.image)
    ImageView image;


    private TextView loginName;

    /**
     * Local file path from the path extra; it is used for display, for the upload and as the image
     * URL of both PhoneShowInfo records.
     */
    private String path;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws; initData also
        // runs first so path is set before the image is loaded.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initData();

        setContentView(R.layout.activity_image_share);
        ButterKnife.bind(this);
        //标题栏的设置
        initTitleBar("秀DIY",true,true,R.mipmap.upload_share_image);



        ImageLoader.getInstance().displayImage("file://"+path,image, AppUtils.getOptions(0));

    }

    private void initData() {
        Intent intent = getIntent();
        if(intent!=null){
            path = intent.getStringExtra("path");
        }
    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Ends the screen without setting a result, so the caller gets the default
            // RESULT_CANCELED.
            case R.id.back:
                finish();
                break;

            case R.id.right_btn:
                // Read only to check login; without a current user the login screen opens and
                // nothing is uploaded, and nothing in this method resumes the upload afterwards.
                final LdxUser user = BmobUser.getCurrentUser(this, LdxUser.class);
                if (user == null){
                    Intent intent = new Intent(this,LoginActivity.class);
                    intent.putExtra("action", "finish");
                    startActivity(intent);
                    Toast.makeText(ShareImageActivity.this,"亲~登录之后才可以设置~",Toast.LENGTH_SHORT).show();
                }else {
                    new AlertDialogWrapper.Builder(this).setTitle("温馨提示：").setMessage("您分享的图片，将会默认在来去电展示，并且通过审核之后会出现在『秀照』中~")
                          .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick(DialogInterface dialog, int which) {
                                  dialog.dismiss();
                              }
                          }).setPositiveButton("继续分享", new DialogInterface.OnClickListener() {
                          @Override
                          public void onClick(DialogInterface dialog, int which) {
                              dialog.dismiss();
                              showProgressDialog("正在上传~");
                              // Wraps the same local file; after uploadblock succeeds, this object
                              // is the one stored in the ShareImageInfo url field.
                              final BmobFile imageFile = new BmobFile(new File(path));
                              imageFile.uploadblock(ShareImageActivity.this, new UploadFileListener() {
                                  @Override
                                  public void onSuccess() {
                                      // Both records use the local path, not the uploaded file,
                                      // and are saved before ShareImageInfo, so they remain even
                                      // if that later save fails.
                                      PhoneShowInfo incomingShowInfo = new PhoneShowInfo();
                                      incomingShowInfo.setType(PhoneShowInfo.PhoneShowInfoLai);
                                      incomingShowInfo.setImageUrl(path);//图片路径

                                      //保存至来电秀
                                      incomingShowInfo.saveOrUpdate();

                                      PhoneShowInfo outgoingShowInfo = new PhoneShowInfo();
                                      outgoingShowInfo.setType(PhoneShowInfo.PhoneShowInfoQu);
                                      outgoingShowInfo.setImageUrl(path);
                                      //保存至秀照
                                      outgoingShowInfo.saveOrUpdate();
                                      StringContants sc = new StringContants();
                                      final ShareImageInfo info = new ShareImageInfo();
                                      // The user is read again inside the callback; this local
                                      // shadows the outer user variable.
                                      LdxUser user = LdxUser.getCurrentUser(ShareImageActivity.this, LdxUser.class);
                                      // The shared record starts hidden; the dialog text says it
                                      // appears in the gallery only after review.
                                      info.setVisible(false);
                                      info.setContent(sc.getContent());
                                      info.setAddress(user.getAddress());
                                      info.setNickName(user.getNickname());
                                      info.setUrl(imageFile);
                                      info.setUserName(user.getUsername());
                                      info.save(ShareImageActivity.this, new SaveListener() {
                                          @Override
                                          public void onSuccess() {
                                              hideProgressDialog();
                                              // Tells the caller through RESULT_OK and the isShow
                                              // extra that the image was shared.
                                              setResult(RESULT_OK, new Intent().putExtra("isShow", true));
                                              finish();
                                              Toast.makeText(ShareImageActivity.this,"恭喜您，上传成功~审核通过之后会展示",Toast.LENGTH_SHORT).show();


                                          }

                                          @Override
                                          public void onFailure(int errorCode, String msg) {
                                              hideProgressDialog();
                                              Toast.makeText(ShareImageActivity.this,"悲剧了，发布失败了~",Toast.LENGTH_SHORT).show();

                                          }
                                      });



                                  }

                                  @Override
                                  public void onFailure(int errorCode, String message) {
                                      // Upload failure stops the chain before any record is saved.
                                      Log.d("CUI","bf:"+message);
                                      hideProgressDialog();
                                      Toast.makeText(ShareImageActivity.this,"悲剧了，自拍美女发布失败了",Toast.LENGTH_SHORT).show();
                                  }
                              });
                          }

                      }).show();
                }
                break;
        }
    }
}
