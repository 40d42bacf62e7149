package com.welrarex.bean;

/**
 * 擂台排行榜
 */
public class LeiTaiRanking {
}
