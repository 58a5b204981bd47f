package com.sydelix.xiaoxiaoniao.laidianxiu.bean;

import cn.bmob.v3.BmobObject;

/**
 * 图库评论
 */
public class Comment extends BmobObject {

    /**
     * objectId of the gallery entry (tuku) commented on; queried under the key "CommentId".
     */
    private String CommentId;

    private String content;// 评论内容

    public void setCommentId(String commentId) {
        CommentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
