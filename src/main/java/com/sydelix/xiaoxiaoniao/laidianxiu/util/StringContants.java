/*
 * Each call picks one of five fixed captions at random, so repeated calls can return the same
 * caption.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.util;

import java.util.Random;

/**
 * Captions for shared pictures posted without text.
 */
public class StringContants {
    private static final String[] CONTENTS = {
            "今天的来电秀，就是这么好看~",
            "分享一张喜欢的图片",
            "来电的时候也要美美的",
            "这张图送给每一个来电的你",
            "心情不错，换个来电秀"
    };
    private Random random = new Random();

    public String getContent() {
        return CONTENTS[random.nextInt(CONTENTS.length)];
    }
}
