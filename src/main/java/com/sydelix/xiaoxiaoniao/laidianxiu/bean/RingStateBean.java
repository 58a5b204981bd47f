/*
 * A local, non-cloud holder for one playing flag, which is false until setPlay(true) is called.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.bean;

public class RingStateBean {
    private boolean isPlay;// 是否在播放

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }
}
