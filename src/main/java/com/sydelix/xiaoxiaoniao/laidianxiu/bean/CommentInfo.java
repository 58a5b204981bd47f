package com.sydelix.xiaoxiaoniao.laidianxiu.bean;

import cn.bmob.v3.BmobObject;

/**
 * 秀照评论
 */
public class CommentInfo extends BmobObject {

    /**
     * objectId of the shared picture (ShareImageInfo) commented on; queried under the key "id".
     */
    private String id;

    private String nickName;// 评论人昵称

    private String content;// 评论内容

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
